// Stand-in for the XDR runtime's exception: a malformed or unexpected XDR stream.
package XDR;

public class XDRException extends Exception
{
    public XDRException(String message)
    {
        super(message);
    }
}
