package com.cytanix.app.circle.circlehook.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlehook.entity.AddressBookEntitySelect;
import com.cytanix.app.circle.circlehook.entity.CircleHookEntitySelectActivity;
import com.cytanix.app.circle.circlehook.widgets.RecordButton;
import com.cytanix.app.circle.circlehook.widgets.RecordConfig;
import com.cytanix.app.circle.circlehook.widgets.RecordListener;
import com.cytanix.app.friendselect.DefaultMultiSelectModel;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.widgets.ContactPickable;

import java.util.ArrayList;

/**
 * The sound page of a fish letter: a recording (its file and length), the fish grams for each receiver
 * and the receivers, picked in the friend picker (or, with an organisation, in its address book) for the screen's request 104.
 */
public class SoundPublishFragment extends Fragment implements ContactPickable, View.OnClickListener, RecordListener {

	private PublishCallback listener;
	private EditText numberView;
	private Button contactsButton;
	private TextView recordView;
	private ArrayList contacts = new ArrayList();
	private String recordPath;
	private int recordDuration;

	public void setListener(PublishCallback listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_letter_sound, container, false);
		numberView = (EditText) view.findViewById(R.id.letter_number_et);
		recordView = (TextView) view.findViewById(R.id.letter_record_tv);
		contactsButton = (Button) view.findViewById(R.id.letter_contacts_btn);
		contactsButton.setOnClickListener(this);
		view.findViewById(R.id.letter_entity_btn).setOnClickListener(this);
		((RecordButton) view.findViewById(R.id.letter_record_btn)).setListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.letter_entity_btn) {
			CircleHookEntitySelectActivity.launch(getActivity(), null, AddressBookEntitySelect.class, 104);
		} else {
			SelectFriendActivity.startSelectFriendActivity(getActivity(), DefaultMultiSelectModel.class, null, 104);
		}
	}

	public String getNumber() {
		return numberView.getText().toString();
	}

	public EditText getInputView() {
		return numberView;
	}

	/** Shows the picked receivers' count. */
	public void updateContacts(ArrayList codes) {
		contactsButton.setText(String.valueOf(codes.size()));
	}

	@Override
	public ArrayList getContacts() {
		return contacts;
	}

	public String getRecordPath() {
		return recordPath;
	}

	public int getRecordDuration() {
		return recordDuration;
	}

	/** A result for this page: the codes it carries ("codelist") are the page's contacts. */
	public void handleResult(Intent data) {
		ArrayList codes = (ArrayList) data.getSerializableExtra("codelist");
		if (codes != null) {
			contacts = codes;
		}
	}

	@Override
	public void bind(RecordConfig config) {
	}

	@Override
	public void onStateChanged(int state, int level) {
		if (state == 1) {
			recordPath = null;
			recordDuration = 0;
			recordView.setText(level + "\"");
		}
	}

	@Override
	public void onRecordFailed() {
		recordPath = null;
		recordDuration = 0;
		recordView.setText("");
	}

	@Override
	public void onRecordFinished(String path, long duration) {
		recordPath = path;
		recordDuration = (int) duration;
		recordView.setText(duration / 1000 + "\"");
	}
}
