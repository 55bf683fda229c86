package app.scan.parser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A value plus its errors. The value may be null even when there are no errors.
 */
public final class ParseResult<T> implements Serializable 
{
    /**
     * True when there are no errors, not when the value is missing.
     */
    public final boolean empty;
    public final List<ValidationError> errors;
    public final T value;
	
    /**
     * Applies the level to each error and keeps the value.
     */
    public final ParseResult<T> withLevel(String level) 
	{
        l.n.b.k_2.d(level, "level");
        Iterable<ValidationError> source = this.errors;
        ArrayList<ValidationError> list = new ArrayList<>(b.d.b.d.i0.h_2.t(source, 10));
        for (ValidationError error : source) 
		{
            list.add(error.withLevel(level));
        }
        return new ParseResult<>(value, list);
    }

    /**
     * Errors carry over unchanged. transform is called even on a null value.
     */
    public final <U> ParseResult<U> map(l.n.a.l_2<? super T, ? extends U> transform) 
	{
        l.n.b.k_2.d(transform, "f");
        return new ParseResult(transform.e(value), errors);
    }

    public ParseResult(T t, List<? extends ValidationError> list) 
	{
        l.n.b.k_2.d(list, "errors");
        this.value = t;
        // Stored as given, without a copy.
        this.errors = (List<ValidationError>) list;
        this.empty = list.isEmpty();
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
		int v = (t != null ? t.hashCode() : 0) * 31;
		List<ValidationError> list = errors;
        return v + (list != null ? list.hashCode() : 0);
    }

	/**
	 * Only value and errors count. empty follows from errors.
	 */
	@Override
    public boolean equals(Object obj)
	{
        if (this != obj)
		{
            if (obj instanceof ParseResult)
			{
                final ParseResult other = (ParseResult)obj;
				return l.n.b.k_2.a(value, other.value) && l.n.b.k_2.a(errors, other.errors);
            }
			return false;
        }
		return true;
    }
	
}
