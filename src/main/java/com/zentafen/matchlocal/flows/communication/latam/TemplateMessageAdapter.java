/*
 * Shows each email template as a row with a radio button, with the [$handle$] marker replaced by
 * the given handle. It tracks one selected position that is set from outside. getView checks only
 * the row at that position, and getSelectedMessage returns that template's text with the same
 * substitution.
 */
package com.zentafen.matchlocal.flows.communication.latam;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.zentafen.android.matchmobile.R;
import com.zentafen.android.networklib.model.messaging.EmailTemplate;

import java.util.List;

public class TemplateMessageAdapter extends ArrayAdapter<EmailTemplate> {

    private String handle;
    private RadioButton selectedRadioButton;
    /**
     * -1 means no row is selected yet. A real position must be set before getSelectedMessage is
     * called.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;

    public TemplateMessageAdapter(Context context, int resource, List<EmailTemplate> cannedMessageList, String handle) {
        super(context, resource, cannedMessageList);
        this.handle = handle;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // Rows are recycled. A new row is inflated and its views cached in a tag only when no old
        // row is given.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.template_message_list_item, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.templateMsgtextView);
            viewHolder.radioButton = (RadioButton) convertView.findViewById(R.id.templateMsgRadioButton);
            // The radio button does not take taps, so a tap on the row reaches the list's item
            // click listener.
            viewHolder.radioButton.setClickable(false);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        EmailTemplate cannedMessage = getItem(position);
        String text = cannedMessage.getText().replace("[$handle$]", this.handle);

        // The check is set on every call because a recycled row may still show another row's
        // state.
        if (selectedPosition != position) {
            viewHolder.radioButton.setChecked(false);
        } else {
            viewHolder.radioButton.setChecked(true);
            if (selectedRadioButton != null && viewHolder.radioButton != selectedRadioButton) {
                selectedRadioButton = viewHolder.radioButton;
            }
        }

        viewHolder.textView.setText(text);

        return convertView;
    }

    public String getSelectedMessage() {
        EmailTemplate cannedMessage = getItem(selectedPosition);
        String msgText = cannedMessage.getText();
        return msgText.replace("[$handle$]", this.handle);
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    private class ViewHolder {
        TextView textView;
        RadioButton radioButton;
    }

}
