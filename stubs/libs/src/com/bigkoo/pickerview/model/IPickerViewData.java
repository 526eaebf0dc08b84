// A small working stand-in for the PickerView library (package com.bigkoo.pickerview), called members only.
package com.bigkoo.pickerview.model;

/**
 * An item the option picker can show: getPickerViewText is the text of its row.
 */
public interface IPickerViewData {
    String getPickerViewText();
}
