package dda.unit.ict.discoverdominicaauthority;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomnavigation.LabelVisibilityMode;

class BottomNavigationViewHelper {

    // Keeps every item's label showing, not only the selected one's
    static void removeShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
    }
}
