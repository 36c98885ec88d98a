package control.smart.bluetoothappsendmodernreducedsize;

/**
 * The store whose page the rate dialog opens.
 */
public enum StoreType {
    /**
     * Referenced by DialogOptions.getStoreType, which always returns it.
     */
    GOOGLEPLAY
}
