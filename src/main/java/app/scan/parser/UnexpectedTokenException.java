package app.scan.parser;

/**
 * The message gives the line number and the offending text.
 */
public final class UnexpectedTokenException extends ValidationException 
{

	public UnexpectedTokenException(int input, String buffer) 
	{
		super("EOF or whitespace expected on line " + input + ": " + buffer);
		l.n.b.k_2.d(buffer, "text");
	}
	
}
