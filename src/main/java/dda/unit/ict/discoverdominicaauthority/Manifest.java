/*
 * Declares the app's own message permission name as a constant under Manifest.permission.
 */
package dda.unit.ict.discoverdominicaauthority;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "dda.unit.ict.discoverdominicaauthority.permission.C2D_MESSAGE";
    }
}
