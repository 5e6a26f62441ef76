/*
 * Inflates the rate screen, fills its message with the app name and attaches a RateClickListener
 * to each of the two buttons. The listeners differ only in their second argument: 0 for the rate
 * button and 1 for the cancel button.
 */
package andrei.brusentcov.eyechecknew.free.ui;

import andrei.brusentcov.eyecheck.pro.R;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.listeners.RateClickListener;

public class RateFragment extends Fragment {
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      // The container is not attached here because the fragment manager adds the returned view
      // itself.
      View view = inflater.inflate(R.layout.fragment_rate, container, false);
      View btnRate = view.findViewById(R.id.btnRate);
      View btnCancelRate = view.findViewById(R.id.btnCancelRate);

      View txtRateMessage = view.findViewById(R.id.txtRateMessage);

      // Every occurrence of the literal "+app_name+" in the message is replaced with the app name;
      // a message without it is shown unchanged.
      Resources resources = this.getContext().getResources();
      ((TextView) txtRateMessage).setText(resources.getString(R.string.rate_message).replace("+app_name+", resources.getString(R.string.app_name)));

      ((Button) btnRate).setOnClickListener(new RateClickListener(this, 0));
      ((Button) btnCancelRate).setOnClickListener(new RateClickListener(this, 1));

        return view;
    }
}
