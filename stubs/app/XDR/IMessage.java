// Stand-in for the XDR runtime's message interface: the members that Serializer calls on a message.
package XDR;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public interface IMessage
{
    int GetLength() throws XDRException;

    void Save(OutputStream Stream) throws IOException, XDRException;

    byte[] Save() throws IOException, XDRException;

    void Load(InputStream Stream) throws IOException, XDRException;

    int Load(byte[] Stream, int offset) throws IOException, XDRException;
}
