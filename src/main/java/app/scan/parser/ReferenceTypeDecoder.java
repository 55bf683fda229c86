/*
 * Maps a reference type code to ReferenceType: "NON" to NONE, "QRR" to QRR and "SCOR" to SCOR,
 * returning null for any other code.
 */
package app.scan.parser;

import app.payment.model.ReferenceType;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class ReferenceTypeDecoder extends FunctionReferenceImpl implements Function1 
{

    public static final ReferenceTypeDecoder INSTANCE = new ReferenceTypeDecoder();

    public ReferenceTypeDecoder() 
	{
        super(1, null, "decodeType", "invoke(Ljava/lang/String;)Lcom/example/rch/scanner/lib/api/model/ReferenceType;", 0);
    }

    @Override
	public ReferenceType invoke(Object type) 
	{
        // A null code throws here rather than returning null; the second check on the same
        // argument never sees null.
        Intrinsics.checkNotNullParameter(type, "p1");
        Intrinsics.checkNotNullParameter(type, "type");
        // Switches on hashCode first and then confirms with equals, because different strings can
        // share a hash; e.g. "QRR" reaches its case and matches, while another string with the
        // same hash falls through to null.
        switch (type.hashCode()) 
		{
            case 77485:
                if (type.equals("NON")) 
				{
                    return ReferenceType.NONE;
                }
                return null;
            case 80465:
                if (type.equals("QRR")) 
				{
                    return ReferenceType.QRR;
                }
                return null;
            case 2539571:
                if (type.equals("SCOR")) 
				{
                    return ReferenceType.SCOR;
                }
                return null;
            default:
                return null;
        }
    }
}
