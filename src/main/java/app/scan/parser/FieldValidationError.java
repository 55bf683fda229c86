/*
 * Error for a field whose content failed validation, identified by a path of field names, the row
 * of its token and a notEmpty flag. withLevel prepends a level name to the path so enclosing
 * parsers can build the full path. Equality and hashing cover path, row and notEmpty.
 */
package app.scan.parser;

import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FieldValidationError extends ValidationError 
{
    public final List<String> path;
    public final boolean notEmpty;
    public final int row;

    /**
     * Takes row before notEmpty; swapping them at a call site would not compile, since one is int
     * and the other boolean.
     */
    public FieldValidationError(List<String> path, int row, boolean notEmpty) 
	{
        super(null);
        Intrinsics.checkNotNullParameter(path, "path");
        this.path = path;
        this.row = row;
        this.notEmpty = notEmpty;
    }

    @Override
    public List<String> getPath() 
	{
        return this.path;
    }

    @Override
    public int getRow() 
	{
        return this.row;
    }

    @Override
	public ValidationError withLevel(String level) 
	{
        Intrinsics.checkNotNullParameter(level, "level");
		// Copies row and notEmpty unchanged; e.g. path [amount] with level "payment" becomes
		// [payment, amount].
		return new FieldValidationError(CollectionsKt.plus(CollectionsKt.listOf(level), this.path), this.row, this.notEmpty);
    }
	
	@Override
	public String toString() 
	{
		final StringBuilder buffer = new StringBuilder("FieldValidationError(path=").append(path).append(", row=").append(row).append(", notEmpty=").append(notEmpty).append(")");
		return buffer.toString();
	}

	@Override
    public int hashCode()
	{
		List<String> list = path;
		int hash = (list != null ? list.hashCode() : 0) * 31 + row;
        // Hash is ((path hash * 31) + row) * 31 plus 1 or 0, so two errors that differ only in
        // notEmpty differ by exactly 1.
        return hash * 31 + (notEmpty ? 1 : 0);
    }

	@Override
    public boolean equals(Object obj)
	{
		if (this != obj)
		{
            if (obj instanceof FieldValidationError)
			{
                final FieldValidationError other = (FieldValidationError)obj;
				return Intrinsics.areEqual(path, other.path) && row == other.row && notEmpty == other.notEmpty;
            }
			return false;
        }
		return true;
    }
	
}
