// Stand-in for bigkoo Android-PickerView (com.bigkoo.pickerview.TimePickerView, not served by any
// registry). The app only declares fields of this type and never builds or calls one, so the
// stand-in has no members.
package com.bigkoo.pickerview;

public class TimePickerView {
}
