/*
 * Builds and shows a cancelable yes/no dialog from string resource ids, styled with the app's
 * dialog theme. The supplied action runs only when the positive button is tapped.
 */
package andrei.brusentcov.eyechecknew.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;

public class AlertDialogHelper
{
    public static void showYesNoDialog(Context context,Runnable onYes,int title,int message)
    {
        Resources res=context.getResources();

        AlertDialog.Builder dialogBuilder=new AlertDialog.Builder(context,R.style.AlertDialogExitTest);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(message);
        dialogBuilder.setCancelable(true);
        dialogBuilder.setNegativeButton(res.getString(R.string.ec_no),(dialog,which)->dialog.dismiss());
        // The action runs before the dialog is dismissed; tapping No, pressing back or touching
        // outside only closes the dialog and never calls it.
        dialogBuilder.setPositiveButton(res.getString(R.string.ec_yes),(dialog,which)->{onYes.run();dialog.dismiss();});


        AlertDialog dialog=dialogBuilder.create();
        dialog.show();
    }
}
