/*
 * Thrown by Tokenizer.next when input ends partway through a start or end prefix; the message is
 * fixed.
 */
package app.scan.parser;

public final class TrailingGarbageException extends InvoiceException 
{
    public TrailingGarbageException() 
	{
        super("invoice data is followed by garbage");
    }
}
