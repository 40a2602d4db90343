// Stand-in for bigkoo Android-PickerView (com.bigkoo.pickerview, not served by any registry): an
// item that gives the text its wheel shows (other items show their toString()).
package com.bigkoo.pickerview.model;

public interface IPickerViewData {
    String getPickerViewText();
}
