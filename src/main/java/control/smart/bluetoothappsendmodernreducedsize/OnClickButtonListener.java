package control.smart.bluetoothappsendmodernreducedsize;

/**
 * Hears which button of the rate dialog was pressed, as a DialogInterface button constant.
 */
public interface OnClickButtonListener {
    /**
     * BUTTON_POSITIVE, BUTTON_NEUTRAL and BUTTON_NEGATIVE are negative numbers, not list
     * positions.
     */
    void onClickButton(int which);
}
