// Stand-in for the customer-service SDK (not on Maven Central; the chat service is not rebuilt): the chat session view of the connected visitor, a plain placeholder.
package com.tinet.oskit.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tinet.oskit.TOSClientKit;

public class SessionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView session = new TextView(inflater.getContext());
        session.setGravity(Gravity.CENTER);
        session.setText("客服会话：" + TOSClientKit.getConnectOption().getNickname());
        return session;
    }
}
