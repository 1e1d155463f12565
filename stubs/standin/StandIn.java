// Stand-in helper shared by the ad-SDK stand-ins (no SDK's class): later answers, full-screen dialogs, banner sizes.
package standin;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.function.Consumer;

public final class StandIn {
    private StandIn() {
    }

    /** Runs the callback later on the main looper, as the SDKs call back. */
    public static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** Answers a load later: an error when the placement or unit id is empty, else loaded. */
    public static void load(String unitId, Runnable onLoaded, Consumer<String> onError) {
        later(() -> {
            if (unitId == null || unitId.isEmpty()) {
                onError.accept("empty placement or unit id");
            } else {
                onLoaded.run();
            }
        });
    }

    /**
     * Shows a full-screen ad: onShown once the dialog is on screen, onClick on each click on its
     * view, onClose when it is dismissed (back, or dismiss()).
     */
    public static Dialog show(Context context, Runnable onShown, Runnable onClick, Runnable onClose) {
        View view = new View(context);
        view.setOnClickListener(v -> onClick.run());
        Dialog dialog = new Dialog(context);
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> onShown.run());
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
        return dialog;
    }

    /** Gives a banner view its ad size in dp, so a wrap_content parent shows it. */
    public static void size(View view, int widthDp, int heightDp) {
        float density = view.getResources().getDisplayMetrics().density;
        view.setMinimumWidth(Math.round(widthDp * density));
        view.setMinimumHeight(Math.round(heightDp * density));
    }
}
