/*
 * Robolectric tests for the booking, login and settings screens. Each test starts with Api.use and
 * a signed-out FirebaseAuth, so the account state comes only from the test's own sign-in calls.
 * book builds BookMooringActivity and keeps its controller so close can destroy it afterwards.
 * pick fires the screen's own calendar listener by reflection, because the CalendarView has no
 * public way to simulate a tap.
 */
package dda.unit.ict.discoverdominicaauthority;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.auth.FirebaseAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * Tests share the FirebaseAuth instance; signedOut resets it before each test.
     */
    private final FirebaseAuth auth = FirebaseAuth.getInstance();
    private ActivityController<BookMooringActivity> booking;

    @Before
    public void signedOut() throws Exception {
        Api.use();
        auth.signOut();
    }

    /**
     * Takes the booking screen through pause, stop and destroy, so one test's screen does not
     * outlive it.
     */
    @After
    public void close() {
        if (booking != null) {
            booking.pause().stop().destroy();
        }
    }

    private BookMooringActivity book() {
        booking = Robolectric.buildActivity(BookMooringActivity.class).setup();
        return booking.get();
    }

    // Picks a day as a tap on the calendar does: through the listener the screen gave it
    private static void pick(BookMooringActivity activity, int year, int month, int day) {
        // Reaches the listener the screen registered on its CalendarView (mc) through the view's
        // delegate field, so the call runs the screen's real handler.
        Object delegate = ReflectionHelpers.getField(activity.mc, "mDelegate");
        CalendarView.OnDateChangeListener listener = ReflectionHelpers.getField(delegate, "mOnDateChangeListener");
        // Months are zero-based here: month 11 with day 20 becomes 20/12/2026 in the screen's
        // text.
        listener.onSelectedDayChange(activity.mc, year, month, day);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void bookingWhileSignedOutOpensLogin() {
        // Opening the screen while signed out starts LoginActivity and finishes the booking
        // screen.
        BookMooringActivity activity = book();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginRefusesAnEmptyFieldAndSignsInAFilledPair() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText email = login.findViewById(R.id.login_email);
        EditText password = login.findViewById(R.id.login_password);

        email.setText("sailor@example.com");
        login.findViewById(R.id.login_btn).performClick();
        // Only the e-mail is filled, so the toast shows, nobody is signed in and the screen stays
        // open.
        assertEquals("Enter your e-mail and password", ShadowToast.getTextOfLatestToast());
        assertNull(auth.getCurrentUser());
        assertFalse(login.isFinishing());

        password.setText("secret");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("sailor@example.com", auth.getCurrentUser().getEmail());
        // The display name "sailor" is the part of the e-mail before the @ sign.
        assertEquals("sailor", auth.getCurrentUser().getDisplayName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void datesAreListedAndRefreshClearsThemAndNoCloses() throws Exception {
        auth.signInWithEmailAndPassword("sailor@example.com", "secret");
        BookMooringActivity activity = book();
        assertFalse(activity.isFinishing());
        // Booking before any date is picked asks with an empty schedule
        activity.findViewById(R.id.mooringBookBtn).performClick();
        assertTrue(text((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).contains("Expected arrival schedule"));
        ShadowDialog.getLatestDialog().dismiss();

        pick(activity, 2026, 11, 20);
        pick(activity, 2026, 11, 24);
        // Picks are listed in tap order, separated by commas, below the heading.
        assertEquals("Selection(s):\n\n20/12/2026, 24/12/2026", text(activity.dates));

        shadowOf(activity).clickMenuItem(R.id.refresh);
        // Refresh clears both the shown text and date_list, leaving only the heading.
        assertEquals("Selection(s):", text(activity.dates));
        assertTrue(activity.date_list.isEmpty());

        activity.findViewById(R.id.mooringBookBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Api.waitFor(activity::isFinishing);
    }

    @Test
    public void bookingWhileSignedInIsConfirmedAndSent() throws Exception {
        auth.signInWithEmailAndPassword("sailor@example.com", "secret");
        final BookMooringActivity activity = book();
        pick(activity, 2026, 11, 20);
        activity.findViewById(R.id.mooringBookBtn).performClick();

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = text((TextView) dialog.findViewById(android.R.id.message));
        // The confirmation message carries the signed-in user's name and e-mail, then the picked
        // dates.
        assertTrue(message, message.contains("Full Name: sailor\n\nEmail: sailor@example.com"));
        assertTrue(message, message.contains("20/12/2026"));

        // A failed post says so and the screen stays to book again
        Api.down();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Something went wrong, try again later...", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        Api.use();
        // After the failed post, tapping book again opens a new dialog, and confirming it posts
        // the same booking.
        activity.findViewById(R.id.mooringBookBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Api.waitFor(activity::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Someone will be in touch shortly!"));
        String bookings = Api.get("BookingsAPI");
        assertTrue(bookings.contains("Full Name: sailor"));
        // The stored booking carries an ISO 8601 UTC timestamp such as 2026-12-20T10:00:00Z.
        assertTrue(bookings, bookings.matches("(?s).*\"timestamp\":\"\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\dZ\".*"));
    }

    @Test
    public void settingsShowsWhoIsSignedInAndSignsOut() {
        auth.signInWithEmailAndPassword("sailor@example.com", "secret");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Signed in as sailor\nsailor@example.com", text(settings.account));
        assertEquals("Sign out", text(settings.account_button));

        // Signing out redraws the screen at once: the user is cleared and the note appears.
        settings.account_button.performClick();
        assertNull(auth.getCurrentUser());
        assertEquals("Nobody is signed in.", text(settings.account));

        // With nobody signed in, the same button now opens LoginActivity.
        settings.account_button.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
