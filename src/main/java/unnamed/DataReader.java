/*
 * Reads booleans as single bytes and little-endian 4- and 8-byte integers from a byte array,
 * counting the bytes it consumes in offset. Integers are read into scratch buffers from GameMidlet
 * and decoded there.
 */
package unnamed;

import java.io.ByteArrayInputStream;

import pl.ctsms.robale.GameMidlet;

public final class DataReader
    extends ByteArrayInputStream
{
    /**
     * Number of bytes consumed by the typed reads, advanced by 1, 4 or 8 per call.
     */
    private int offset;

    public DataReader(byte[] data)
    {
        super(data);
        offset = 0;
    }

    public final boolean readBoolean()
    {
        // read() returns -1 at the end of the data, which is nonzero, so it reads as true.
        int b = read();
        ++offset;
		if (b != 0)
			return true;
		return false;
    }

    public final int readInt()
    {
        try
        {
		    read(GameMidlet.getScratch4());
            // offset grows by 4 whatever count read actually returned.
            offset+=4;
            return (int) GameMidlet.readLittleEndian(GameMidlet.getScratch4());
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }
    public final long readLong()
    {
        try
        {
		    read(GameMidlet.getScratch8());
            offset+=8;
            return GameMidlet.readLittleEndian(GameMidlet.getScratch8());
        }
        catch (Throwable e)
        {
            throw rethrow(e);
        }
    }

    // passes the exception on unchanged without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T
    {
        // The cast is unchecked and erased, so any Throwable is thrown as it is. The return type
        // lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
