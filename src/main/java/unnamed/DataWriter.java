/*
 * Writes booleans as one byte (1 or 0) and integers as 4 or 8 little-endian bytes into a growing
 * byte array, the same layout DataReader reads.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

import pl.ctsms.robale.GameMidlet;

public final class DataWriter
    extends ByteArrayOutputStream
{

    public final void writeBoolean(boolean value)
    {
		write(value ? 1 : 0);
    }

    public final void writeInt(int value)
    {
        try
        {
		    // OutputStream.write(byte[]) declares IOException, so the call is wrapped and the
		    // exception rethrown without a throws clause.
		    write(GameMidlet.toLittleEndian(value, 4));
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }
    public final void writeLong(long value)
    {
        try
        {
		    write(GameMidlet.toLittleEndian(value, 8));
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    // passes the exception on unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
