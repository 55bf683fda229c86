/*
 * Immutable pairing of a parsed value with the validation errors found while producing it. map
 * transforms the value and keeps the errors, and withLevel prefixes every error's path with a
 * level name; both return new results. The empty flag means no errors, not an absent value.
 */
package app.scan.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ParseResult<T> implements Serializable 
{
    public final boolean empty;
    public final List<ValidationError> errors;
    public final T value;
	
    public final ParseResult<T> withLevel(String level) 
	{
        Intrinsics.checkNotNullParameter(level, "level");
        Iterable<ValidationError> source = this.errors;
        // Presizes the list to the size of errors, or to 10 when the size is unknown.
        ArrayList<ValidationError> list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(source, 10));
        for (ValidationError error : source) 
		{
            list.add(error.withLevel(level));
        }
        // The value passes through unchanged; e.g. with level "creditor", errors at [iban] and
        // [name] become [creditor, iban] and [creditor, name].
        return new ParseResult<>(value, list);
    }

    public final <U> ParseResult<U> map(Function1<? super T, ? extends U> transform) 
	{
        Intrinsics.checkNotNullParameter(transform, "f");
        // transform runs even when value is null, and the new result shares this errors list
        // rather than a copy.
        return new ParseResult(transform.invoke(value), errors);
    }

    public ParseResult(T value, List<? extends ValidationError> errors) 
	{
        Intrinsics.checkNotNullParameter(errors, "errors");
        this.value = value;
        this.errors = (List<ValidationError>) errors;
        // A result with a null value and no errors still has empty true.
        this.empty = errors.isEmpty();
    }
	
	@Override
	public String toString() 
	{
		final StringBuilder buffer = new StringBuilder("Result(value=").append(value).append(", errors=").append(errors).append(")");
		return buffer.toString();
	}

	@Override
    public int hashCode()
	{
    	T t = value;
		int valueHash = (t != null ? t.hashCode() : 0) * 31;
		List<ValidationError> list = errors;
        // Hash is 31 * value hash + errors hash; empty is left out because it follows from errors.
        return valueHash + (list != null ? list.hashCode() : 0);
    }

	@Override
    public boolean equals(Object obj)
	{
        if (this != obj)
		{
            if (obj instanceof ParseResult)
			{
                final ParseResult other = (ParseResult)obj;
				return Intrinsics.areEqual(value, other.value) && Intrinsics.areEqual(errors, other.errors);
            }
			return false;
        }
		return true;
    }
	
}
