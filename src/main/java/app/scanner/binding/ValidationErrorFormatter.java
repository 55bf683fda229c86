/*
 * Static helpers only. getFieldHints reduces a slash-separated path to its last segment and maps
 * it to a pair of string ids. formatMessage fills a string resource with three positional
 * arguments. getResult reads an already finished Task without waiting for it. The two check
 * methods throw at once on a broken precondition.
 */
package app.scanner.binding;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;

import kotlin.Pair;

/**
 * Texts of QR-bill validation errors (message and the hints of each field), and the checks and
 * result of waiting for a Task.
 */
public final class ValidationErrorFormatter {
    /**
     * Private, so the class is never instantiated; every member is static.
     */
    private ValidationErrorFormatter() {
    }

    public static void checkNotMainThread(String message) {
        // A thread with no looper has a null myLooper, which never equals the main looper, so such
        // threads pass the check.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * The argument comes back unchanged, so a caller can check and assign in one expression; null
     * throws a NullPointerException carrying the given message.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }

    /**
     * The result of a completed Task: its value, or its failure as an ExecutionException.
     */
    public static <T> T getResult(Task<T> task) throws ExecutionException {
        // Nothing here waits for the task, so it must already be complete. Cancellation is tested
        // before the failure path, so a canceled task throws CancellationException instead of
        // wrapping its exception in an ExecutionException.
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * The error message: resId formatted with the field name, its parent path and its line.
     */
    public static CharSequence formatMessage(Context context, int resId, String field, String parentPath, Integer line) {
        // The resource's format must take its arguments in this order: field, then parent path,
        // then line.
        return context.getString(resId, field, parentPath, line);
    }

    /**
     * The constraints and description string ids of a field, by its path ("parent/.../field").
     * A field that must stay empty (notEmpty) gets the empty-field constraint.
     */
    public static Pair<Integer, Integer> getFieldHints(String path, boolean notEmpty) {
        // When the path has no slash, lastIndexOf gives -1 and the +1 turns that into 0, so the
        // whole path is the field name. For example, "QRCH/CdtrInf/IBAN" yields "IBAN". A trailing
        // slash yields "", which matches no case and falls to the unknown hints.
        String field = path.substring(path.lastIndexOf('/') + 1);
        int constraints;
        int description;
        // The match is exact and case-sensitive, so "iban" or " IBAN" gets the unknown constraints
        // and description.
        switch (field) {
            case "Version":
                constraints = R.string.msg_qrch_hint_version_constraints;
                description = R.string.msg_qrch_hint_version_description;
                break;
            case "Coding":
                constraints = R.string.msg_qrch_hint_coding_constraints;
                description = R.string.msg_qrch_hint_coding_description;
                break;
            case "IBAN":
                constraints = R.string.msg_qrch_hint_iban_constraints;
                description = R.string.msg_qrch_hint_iban_description;
                break;
            case "AdrTp":
                constraints = R.string.msg_qrch_hint_adrtp_constraints;
                description = R.string.msg_qrch_hint_adrtp_description;
                break;
            case "Name":
                constraints = R.string.msg_qrch_hint_name_constraints;
                description = R.string.msg_qrch_hint_name_description;
                break;
            case "StrtNmOrAdrLine1":
                constraints = R.string.msg_qrch_hint_street_constraints;
                description = R.string.msg_qrch_hint_street_description;
                break;
            case "BldgNbOrAdrLine2":
                constraints = R.string.msg_qrch_hint_building_constraints;
                description = R.string.msg_qrch_hint_building_description;
                break;
            case "PstCd":
                constraints = R.string.msg_qrch_hint_pstcd_constraints;
                description = R.string.msg_qrch_hint_pstcd_description;
                break;
            case "TwnNm":
                constraints = R.string.msg_qrch_hint_twnnm_constraints;
                description = R.string.msg_qrch_hint_twnnm_description;
                break;
            case "Ctry":
                constraints = R.string.msg_qrch_hint_ctry_constraints;
                description = R.string.msg_qrch_hint_ctry_description;
                break;
            case "Amt":
                constraints = R.string.msg_qrch_hint_amt_constraints;
                description = R.string.msg_qrch_hint_amt_description;
                break;
            case "Ccy":
                constraints = R.string.msg_qrch_hint_ccy_constraints;
                description = R.string.msg_qrch_hint_ccy_description;
                break;
            case "Tp":
                constraints = R.string.msg_qrch_hint_tp_constraints;
                description = R.string.msg_qrch_hint_tp_description;
                break;
            case "Ref":
                constraints = R.string.msg_qrch_hint_ref_constraints;
                description = R.string.msg_qrch_hint_ref_description;
                break;
            case "Ustrd":
                constraints = R.string.msg_qrch_hint_ustrd_constraints;
                description = R.string.msg_qrch_hint_ustrd_description;
                break;
            case "Trailer":
                constraints = R.string.msg_qrch_hint_trailer_constraints;
                description = R.string.msg_qrch_hint_trailer_description;
                break;
            case "StrdBkgInf":
                constraints = R.string.msg_qrch_hint_strdbkginf_constraints;
                description = R.string.msg_qrch_hint_strdbkginf_description;
                break;
            case "AltPmt":
                constraints = R.string.msg_qrch_hint_altpmt_constraints;
                description = R.string.msg_qrch_hint_altpmt_description;
                break;
            default:
                constraints = R.string.msg_qrch_hint_unknown_constraints;
                description = R.string.msg_qrch_hint_unknown_description;
                break;
        }
        // Only the constraints id is replaced; the description stays the field's own. For example,
        // ("…/IBAN", true) gives (empty constraints, IBAN description).
        if (notEmpty) {
            constraints = R.string.msg_qrch_hint_empty_constraints;
        }
        // First is the constraints id, second the description id.
        return new Pair<>(constraints, description);
    }
}
