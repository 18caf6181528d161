// Stand-in for the XDR runtime's serializer. Big-endian: ints take 4 bytes, longs 8, a string is
// its 4-byte UTF-8 byte count, then those bytes. The String argument is the string's default: a
// null string is written as it, and an empty one reads back as it.
// An embedded message is written, sized and read by the message itself, so it keeps its own ID
// header unless its sub-message flag is set.
package XDR.Translator;

import XDR.IMessage;
import XDR.XDRException;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class Serializer
{
    public static int GetIntLength(int Value)
    {
        return 4;
    }

    public static int GetLongLength(long Value)
    {
        return 8;
    }

    public static int GetStringLength(String Value, String Default)
    {
        return 4 + bytes(Value, Default).length;
    }

    public static int GetMessageLength(IMessage Message) throws XDRException
    {
        return Message.GetLength();
    }

    public static void SaveInt(DataOutputStream Stream, int Value) throws IOException
    {
        Stream.writeInt(Value);
    }

    public static void SaveInt(ByteBuffer Stream, int Value)
    {
        Stream.putInt(Value);
    }

    public static void SaveLong(DataOutputStream Stream, long Value) throws IOException
    {
        Stream.writeLong(Value);
    }

    public static void SaveLong(ByteBuffer Stream, long Value)
    {
        Stream.putLong(Value);
    }

    public static void SaveString(DataOutputStream Stream, String Value, String Default) throws IOException
    {
        byte[] Bytes = bytes(Value, Default);
        Stream.writeInt(Bytes.length);
        Stream.write(Bytes);
    }

    public static void SaveString(ByteBuffer Stream, String Value, String Default)
    {
        byte[] Bytes = bytes(Value, Default);
        Stream.putInt(Bytes.length);
        Stream.put(Bytes);
    }

    public static void SaveMessage(DataOutputStream Stream, IMessage Message) throws IOException, XDRException
    {
        Message.Save(Stream);
    }

    public static void SaveMessage(ByteBuffer Stream, IMessage Message) throws IOException, XDRException
    {
        Stream.put(Message.Save());
    }

    public static int LoadInt(DataInputStream Stream) throws IOException
    {
        return Stream.readInt();
    }

    public static int LoadInt(ByteBuffer Stream)
    {
        return Stream.getInt();
    }

    public static long LoadLong(DataInputStream Stream) throws IOException
    {
        return Stream.readLong();
    }

    public static long LoadLong(ByteBuffer Stream)
    {
        return Stream.getLong();
    }

    public static String LoadString(DataInputStream Stream, String Default) throws IOException, XDRException
    {
        int Length = Stream.readInt();
        byte[] Bytes = new byte[Length];
        Stream.readFully(Bytes);
        return string(Bytes, Default);
    }

    public static String LoadString(ByteBuffer Stream, String Default) throws XDRException
    {
        int Length = Stream.getInt();
        byte[] Bytes = new byte[Length];
        Stream.get(Bytes);
        return string(Bytes, Default);
    }

    public static void LoadMessage(DataInputStream Stream, IMessage Message) throws IOException, XDRException
    {
        Message.Load(Stream);
    }

    public static void LoadMessage(ByteBuffer Stream, IMessage Message) throws IOException, XDRException
    {
        int Start = Stream.arrayOffset() + Stream.position();
        Stream.position(Stream.position() + Message.Load(Stream.array(), Start));
    }

    private static byte[] bytes(String Value, String Default)
    {
        return (Value != null ? Value : Default).getBytes(StandardCharsets.UTF_8);
    }

    private static String string(byte[] Bytes, String Default)
    {
        return Bytes.length == 0 ? Default : new String(Bytes, StandardCharsets.UTF_8);
    }
}
