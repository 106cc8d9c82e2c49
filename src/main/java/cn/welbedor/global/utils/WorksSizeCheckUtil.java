/*
 * Enables an ImageView only while every given EditText holds text. The constructor attaches a
 * watcher to each field; after any change the watcher rechecks all fields, sets the view's enabled
 * state and reports the result and field count to the listener.
 */
package cn.welbedor.global.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import cn.welbedor.global.interf.IEditTextChangeListener;

public class WorksSizeCheckUtil {

    private EditText[] editTexts;

    private ImageView button;

    /**
     * Static, so each new instance overwrites the count for all instances; an older instance whose
     * field count differs then ignores its text changes.
     */
    private static int num = 0;

    /**
     * Also static and shared by all instances; it must be set before the first text change, since
     * onTextChanged calls it without a null check.
     */
    static IEditTextChangeListener mChangeListener;

    public void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public WorksSizeCheckUtil(ImageView button, EditText... editTexts) {
        this.button = button;
        this.editTexts = editTexts;
        num = editTexts.length;
        initEditListener();
    }

    public int getNum() {
        return num;
    }

    private void initEditListener() {
        for (EditText editText : editTexts) {
            editText.addTextChangedListener(new textChange());
        }
    }

    private class textChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            if (num == editTexts.length) {
                if (checkAllEdit()) {
                    button.setEnabled(true);
                    mChangeListener.textChange(true, num);
                } else {
                    button.setEnabled(false);
                    mChangeListener.textChange(false, num);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }

        private boolean checkAllEdit() {
            for (EditText editText : editTexts) {
                // Appending "" turns the Editable into a String; the first empty field ends the
                // check with false.
                if (TextUtils.isEmpty(editText.getText() + "")) return false;
            }
            return true;
        }
    }
}
