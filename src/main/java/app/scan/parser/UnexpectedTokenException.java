package app.scan.parser;

import kotlin.jvm.internal.Intrinsics;

/**
 * The message gives the line number and the offending text.
 */
public final class UnexpectedTokenException extends ValidationException 
{

	public UnexpectedTokenException(int input, String buffer) 
	{
		super("EOF or whitespace expected on line " + input + ": " + buffer);
		Intrinsics.checkNotNullParameter(buffer, "text");
	}
	
}
