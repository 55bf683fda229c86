package app.scan.parser;

import kotlin.jvm.internal.Intrinsics;

/**
 * The message gives the line number and the offending text.
 */
public final class UnexpectedTokenException extends ValidationException 
{

	public UnexpectedTokenException(int line, String text) 
	{
		super("EOF or whitespace expected on line " + line + ": " + text);
		Intrinsics.checkNotNullParameter(text, "text");
	}
	
}
