/*
 * Error for a mandatory field left empty, identified by a path of field names and the row of the
 * token it came from. withLevel prepends a level name to the path, so enclosing parsers can build
 * the full path from the inside out. Equality and hashing use exactly path and row.
 */
package app.scan.parser;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FieldMandatoryError extends ValidationError 
{
    public final List<String> path;
    public final int row;

    public FieldMandatoryError(List<String> path, int row)
    {
        super(null);
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
        this.row = row;
    }

    @Override
	public ValidationError withLevel(String level) 
	{
        Intrinsics.checkNotNullParameter(level, "level");
		// Returns a new error and leaves this one unchanged; e.g. path [iban] with level
		// "creditor" becomes [creditor, iban] with the same row.
		return new FieldMandatoryError(CollectionsKt.plus(CollectionsKt.listOf(level), this.path), this.row);
    }
	
    @Override
    public final List<String> getPath() 
	{
        return path;
    }

    @Override
    public final int getRow() 
	{
        return row;
    }
	
	@Override
	public String toString() 
	{
		final StringBuilder buffer = new StringBuilder("FieldMandatoryError(path=").append(path).append(", row=");
		buffer.append(row).append(")");
		return buffer.toString();
	}

	@Override
    public int hashCode()
	{
		List<String> list = path;
		// Hash is 31 * path hash + row, covering the same two fields that equals compares.
		int pathHash = (list != null ? list.hashCode() : 0) * 31;
		return pathHash + row;
    }

	@Override
    public boolean equals(Object obj)
	{
        if (this != obj)
		{
            if (obj instanceof FieldMandatoryError)
			{
                final FieldMandatoryError other = (FieldMandatoryError)obj;
				return Intrinsics.areEqual(path, other.path) && row == other.row;
            }
			return false;
        }
		return true;
    }
	
}
