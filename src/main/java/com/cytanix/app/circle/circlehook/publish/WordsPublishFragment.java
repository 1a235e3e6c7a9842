package com.cytanix.app.circle.circlehook.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.cytanix.app.R;
import com.cytanix.app.circle.circlehook.entity.AddressBookEntitySelect;
import com.cytanix.app.circle.circlehook.entity.CircleHookEntitySelectActivity;
import com.cytanix.app.friendselect.DefaultMultiSelectModel;
import com.cytanix.app.friendselect.SelectFriendActivity;
import com.cytanix.app.widgets.ContactPickable;

import java.util.ArrayList;

/**
 * The words page of a fish letter: its text, the fish grams for each receiver and the receivers, picked
 * in the friend picker for the screen's request 103.
 */
public class WordsPublishFragment extends Fragment implements ContactPickable, View.OnClickListener {

	private PublishCallback listener;
	private EditText textView;
	private EditText numberView;
	private Button contactsButton;
	private ArrayList contacts = new ArrayList();

	public void setListener(PublishCallback listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_letter_words, container, false);
		textView = (EditText) view.findViewById(R.id.letter_words_et);
		numberView = (EditText) view.findViewById(R.id.letter_number_et);
		contactsButton = (Button) view.findViewById(R.id.letter_contacts_btn);
		contactsButton.setOnClickListener(this);
		view.findViewById(R.id.letter_entity_btn).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.letter_entity_btn) {
			CircleHookEntitySelectActivity.launch(getActivity(), null, AddressBookEntitySelect.class, 103);
		} else {
			SelectFriendActivity.startSelectFriendActivity(getActivity(), DefaultMultiSelectModel.class, null, 103);
		}
	}

	public String getText() {
		return textView.getText().toString();
	}

	public String getNumber() {
		return numberView.getText().toString();
	}

	public EditText getInputView() {
		return textView;
	}

	/** Shows how many receivers are picked. */
	public void updateCount(int count) {
		contactsButton.setText(String.valueOf(count));
	}

	@Override
	public ArrayList getContacts() {
		return contacts;
	}

	/** A result for this page: the codes it carries ("codelist") are the page's contacts. */
	public void handleResult(Intent data) {
		ArrayList codes = (ArrayList) data.getSerializableExtra("codelist");
		if (codes != null) {
			contacts = codes;
		}
	}
}
