/*
 * Maps a fixed set of integer request codes to groups of Android runtime permissions, checks
 * whether they are held, and asks the system for any that are not. A caller either requests one
 * group with checkPermission, or several groups at once with checkPermissions, which reports back
 * under BATCH_REQUEST_CODE to the activity. checkPermission sends its request through a Fragment
 * when one is given, so the answer reaches that fragment. Both return true when nothing needs
 * asking and false once a request has been started. The caller must then wait for
 * onRequestPermissionsResult and pass the code and results to handleGrantResults to learn whether
 * a single-group request was granted.
 */
package com.project.core.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

public class PermissionUtil {

    /**
     * Request codes shared by the request methods and handleGrantResults. The system echoes the
     * code back in onRequestPermissionsResult, so each group needs a distinct value for its answer
     * to be told apart.
     */
    public static int WRITE_READ_CONTACT_REQUEST_CODE = 2000;
    public static int CAMERA_REQUEST_CODE = 2001;
    public static int MICROPHONE_REQUEST_CODE = 2002;
    public static int STORAGE_REQUEST_CODE = 2003;
    public static int SMS_REQUEST_CODE = 2004;

    /**
     * Asks for sending plus reading and receiving SMS, WAP push and MMS in one request;
     * checkPermissions has no branch for this code, so putting it in a batch adds nothing.
     */
    public static int SMS_SEND_REQUEST_CODE = 2016;
    public static int LOCATION_REQUEST_CODE = 2005;
    public static int PHONE_REQUEST_CODE = 2017;

    /**
     * Used only by checkPermissions for its combined request; handleGrantResults has no branch for
     * it and returns 0 when given it.
     */
    public static int BATCH_REQUEST_CODE = 2018;

    /**
     * check if the result of permission request is granted. If it is granted, request code will be
     * returned, otherwise 0 will be returned
     *
     * @param requestCode require code
     * @param grantResult grant result
     * @return hasing request code or 0
     */
    public static int handleGrantResults(int requestCode, int[] grantResult) {

        // Each branch looks only at grantResult[0], the first permission of the array its request
        // sent (for example READ_CONTACTS for the contacts code), so a grant of that one alone
        // counts as success. An empty array, which the system delivers when a request is
        // interrupted, makes the index throw.
        if (requestCode == WRITE_READ_CONTACT_REQUEST_CODE) {
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) return WRITE_READ_CONTACT_REQUEST_CODE;
        } else if (requestCode == CAMERA_REQUEST_CODE) {
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) return CAMERA_REQUEST_CODE;
        } else if (requestCode == MICROPHONE_REQUEST_CODE) {
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) return MICROPHONE_REQUEST_CODE;
        } else if (requestCode == SMS_REQUEST_CODE) {
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) return SMS_REQUEST_CODE;
        } else if (requestCode == STORAGE_REQUEST_CODE) {
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) return STORAGE_REQUEST_CODE;
        } else if (requestCode == LOCATION_REQUEST_CODE) {
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) return LOCATION_REQUEST_CODE;
        } else if (requestCode == SMS_SEND_REQUEST_CODE) {
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) return SMS_SEND_REQUEST_CODE;
        } else if (requestCode == PHONE_REQUEST_CODE) {
            if (grantResult[0] == PackageManager.PERMISSION_GRANTED) return PHONE_REQUEST_CODE;
        }
        // Reached both for a denied first permission and for any code without a branch,
        // BATCH_REQUEST_CODE included, so 0 does not tell denial apart from an unknown code.
        return 0;
    }


    /**
     * Requests one permission group only if its key permission is missing. For example,
     * CAMERA_REQUEST_CODE with the camera already granted returns true with no request; without it
     * the system dialog is started and false is returned. An unknown requestCode also lands in the
     * final else and returns true.
     */
    public static boolean checkPermission(Activity activity,
                                          int requestCode,
                                          Fragment fragment) {

        // Only the first permission of each group is tested (READ_CONTACTS here) while the full
        // group is requested. If that one is held, the branch is skipped even when WRITE_CONTACTS
        // is not.
        if (requestCode == WRITE_READ_CONTACT_REQUEST_CODE &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            // With a fragment the answer goes to that fragment's onRequestPermissionsResult,
            // otherwise to the activity's, so the caller must handle it where it asked.
            if (fragment != null)
                fragment.requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, WRITE_READ_CONTACT_REQUEST_CODE);
            else
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS}, WRITE_READ_CONTACT_REQUEST_CODE);

        } else if (requestCode == CAMERA_REQUEST_CODE &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (fragment != null)
                fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);
            else
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, CAMERA_REQUEST_CODE);

        } else if (requestCode == MICROPHONE_REQUEST_CODE &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {

            if (fragment != null)
                fragment.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, MICROPHONE_REQUEST_CODE);
            else
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.RECORD_AUDIO}, MICROPHONE_REQUEST_CODE);

        } else if (requestCode == STORAGE_REQUEST_CODE &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (fragment != null)
                fragment.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);
            else
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, STORAGE_REQUEST_CODE);

        } else if (requestCode == SMS_REQUEST_CODE &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            if (fragment != null)
                fragment.requestPermissions(new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, SMS_REQUEST_CODE);
            else
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS}, SMS_REQUEST_CODE);

        } else if (requestCode == LOCATION_REQUEST_CODE &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            if (fragment != null)
                fragment.requestPermissions(new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);
            else
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, LOCATION_REQUEST_CODE);

        } else if (requestCode == SMS_SEND_REQUEST_CODE &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {

            // The test is on SEND_SMS alone, but all five SMS and MMS permissions are requested
            // together.
            if (fragment != null)
                fragment.requestPermissions(new String[]{
                        Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS
                        , Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS}, SMS_SEND_REQUEST_CODE);
            else
                ActivityCompat.requestPermissions(activity, new String[]{
                        Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.RECEIVE_WAP_PUSH, Manifest.permission.RECEIVE_MMS}, SMS_SEND_REQUEST_CODE);


        } else if (requestCode == PHONE_REQUEST_CODE &&
                ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // This group is judged by READ_PHONE_STATE only; CALL_PHONE and PROCESS_OUTGOING_CALLS
            // are requested along with it.
            if (fragment != null)
                fragment.requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.PROCESS_OUTGOING_CALLS}, PHONE_REQUEST_CODE);
            else
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.PROCESS_OUTGOING_CALLS}, PHONE_REQUEST_CODE);
        } else {
            return true;
        }
        // False means a request is pending, and the guarded action has to wait for the result
        // callback.
        return false;
    }


    /**
     * When onCreate() in activity or on click of ui item, we need to check if app has permission for that operation.
     * If not, then add this permission to array as required permission and request before making operation.
     * Finally initiate permission request if needed.
     *
     * @param context             activity using library
     * @param batchPermissionCode batch permission code
     * @return permissions are passed or not
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public static boolean checkPermissions(final Activity context,
                                           final int[] batchPermissionCode,
                                           Fragment fragment) {
        // Collects every permission not yet held, across all codes in the array and in array
        // order, and then issues one combined request. Context.checkSelfPermission and
        // requestPermissions exist only from API 23, which the RequiresApi marker reflects. The
        // request goes through the activity, so the activity receives the result. A code repeated
        // in the array adds its missing permissions twice.
        ArrayList<String> permissions = new ArrayList<>();
        //check every permission
        for (int i = 0; i < batchPermissionCode.length; i++) {
            // Location adds fine and coarse separately, each only when missing; this is the same
            // test addPermission makes, without its rationale call.
            if (batchPermissionCode[i] == LOCATION_REQUEST_CODE) {
                if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                }
                if (context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
                }
            } else if (batchPermissionCode[i] == WRITE_READ_CONTACT_REQUEST_CODE) {
                addPermission(context, permissions, Manifest.permission.READ_CONTACTS);
                addPermission(context, permissions, Manifest.permission.WRITE_CONTACTS);
            } else if (batchPermissionCode[i] == CAMERA_REQUEST_CODE) {
                addPermission(context, permissions, Manifest.permission.CAMERA);
            } else if (batchPermissionCode[i] == MICROPHONE_REQUEST_CODE) {
                addPermission(context, permissions, Manifest.permission.RECORD_AUDIO);
            } else if (batchPermissionCode[i] == SMS_REQUEST_CODE) {
                // Unlike the SMS group in checkPermission, this one also includes SEND_SMS.
                addPermission(context, permissions, Manifest.permission.READ_SMS);
                addPermission(context, permissions, Manifest.permission.RECEIVE_SMS);
                addPermission(context, permissions, Manifest.permission.SEND_SMS);
            } else if (batchPermissionCode[i] == STORAGE_REQUEST_CODE) {
                addPermission(context, permissions, Manifest.permission.READ_EXTERNAL_STORAGE);
                addPermission(context, permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else if (batchPermissionCode[i] == PHONE_REQUEST_CODE) {
                addPermission(context, permissions, Manifest.permission.READ_PHONE_STATE);
                addPermission(context, permissions, Manifest.permission.CALL_PHONE);
                addPermission(context, permissions, Manifest.permission.PROCESS_OUTGOING_CALLS);
            }
        }
        // An empty list, including one from an empty code array or from codes without a branch,
        // returns true with no request. Example: {CAMERA_REQUEST_CODE, LOCATION_REQUEST_CODE} with
        // only the camera granted requests fine and coarse location under BATCH_REQUEST_CODE and
        // returns false.
        if (permissions.size() > 0) {
            // handleGrantResults does not recognise BATCH_REQUEST_CODE, so the receiver has to
            // read each entry of the results itself.
            context.requestPermissions(permissions.toArray(new String[permissions.size()]), BATCH_REQUEST_CODE);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Adds the permission whenever it is not granted. It returns true when it is granted or a
     * rationale should be shown, and the callers here ignore the return value.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean addPermission(final Activity context, ArrayList<String> permissionsList, String permission) {
        // The permission is appended only when not granted, so the list that checkPermissions
        // sends never holds one that is already granted.
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            return context.shouldShowRequestPermissionRationale(permission);
        } else {
            return true;
        }
    }

}
