/*
 * Turns each edit of PresaveLevelDialog's amount field into selectedAmount and clamps it for the
 * selected material. The ceiling is the smaller of the held amount and 255 minus the reserved
 * amount; a clamped value is written back to the field with a toast giving the new maximum.
 */
package com.cytanix.app.tower.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class PresaveLevelTextWatcher implements TextWatcher {

    final PresaveLevelDialog dialog;

    PresaveLevelTextWatcher(PresaveLevelDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text leaves selectedAmount unchanged; the dialog's material switch zeroes it
        // itself before clearing.
        if (s == null || s.toString().equals("")) {
            return;
        }
        String text = s.toString();

        // A leading zero is dropped by rewriting the field, which fires this method again;
        // returning avoids parsing the stale text. One zero goes per pass, so "0012" reaches "12"
        // in two passes.
        if (text.charAt(0) == '0') {
            dialog.amountEdit.setText(text.substring(1, text.length()));
            return;
        }

        dialog.selectedAmount = Integer.valueOf(text);

        if (dialog.materialType == 1) {
            // With 200 reserved the ceiling is 55: holding 80 wood, an entry of 70 becomes 55;
            // holding 40, an entry of 50 becomes 40.
            if (dialog.woodAmount > 255 - dialog.woodReserved) {
                if (dialog.selectedAmount > 255 - dialog.woodReserved) {
                    dialog.selectedAmount = 255 - dialog.woodReserved;
                    // setText re-enters this method with the capped value, which then passes the
                    // check, so the re-entry stops after one step.
                    dialog.amountEdit.setText(dialog.selectedAmount + "");
                    CharSequence tip = "最多还可携带：" + dialog.selectedAmount + "克木头";
                    Toast.makeText(dialog.getContext(), tip, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (dialog.selectedAmount > dialog.woodAmount) {
                    dialog.selectedAmount = dialog.woodAmount;
                    dialog.amountEdit.setText(dialog.woodAmount + "");

                    CharSequence tip = "最多还可携带：" + dialog.selectedAmount + "克木头";
                    Toast.makeText(dialog.getContext(), tip, Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            if (dialog.soilAmount > 255 - dialog.soilReserved) {
                if (dialog.selectedAmount > 255 - dialog.soilReserved) {
                    dialog.selectedAmount = 255 - dialog.soilReserved;
                    dialog.amountEdit.setText(dialog.selectedAmount + "");
                    CharSequence tip = "最多还可携带：" + dialog.selectedAmount + "方土";
                    Toast.makeText(dialog.getContext(), tip, Toast.LENGTH_SHORT).show();
                }
            } else {
                if (dialog.selectedAmount > dialog.soilAmount) {
                    dialog.selectedAmount = dialog.soilAmount;
                    dialog.amountEdit.setText(dialog.soilAmount + "");

                    CharSequence tip = "最多还可携带：" + dialog.selectedAmount + "方土";
                    Toast.makeText(dialog.getContext(), tip, Toast.LENGTH_SHORT).show();
                }
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
