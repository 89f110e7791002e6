/*
 * Shows one screen at a time in the container view. Dashboard is the first screen, and every other
 * screen replaces the current one through switchFragment. The public switch methods and the two
 * menu items all go through switchFragment. Each of those calls pushes a back-stack entry named by
 * its title. onBackStackChanged keeps the window title in step with whichever entry is on top.
 */
package com.telritec.texanologiya.powermoney.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.MenuItem;

import com.telritec.texanologiya.powermoney.Fragment.ComingSoon;
import com.telritec.texanologiya.powermoney.Fragment.DashBoard;
import com.telritec.texanologiya.powermoney.Fragment.Forgot_Password;
import com.telritec.texanologiya.powermoney.Fragment.Invite;
import com.telritec.texanologiya.powermoney.Fragment.Team;
import com.telritec.texanologiya.powermoney.Fragment.Withdrawal;
import com.telritec.texanologiya.powermoney.R;

public class Home extends FragmentActivity implements FragmentManager.OnBackStackChangedListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // On recreation the fragment manager restores the screen that was showing, so adding
        // DashBoard again would stack a second copy over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, new DashBoard()).commit();
        }
        getSupportFragmentManager().addOnBackStackChangedListener(this);
    }

    // each screen goes on the back stack under its title, so Back returns to the one before
    private void switchFragment(Fragment fragment, String title) {
        // replace removes the current screen from the container. Back pops the entry and restores
        // the screen that was there.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).addToBackStack(title).commit();
    }

    @Override
    public void onBackStackChanged() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        int count = fragmentManager.getBackStackEntryCount();
        // The dashboard was added without addToBackStack, so it has no entry. Opening Team makes
        // count 1 and the title "Team"; pressing Back makes count 0 and the title falls back to
        // the app name.
        setTitle(count == 0 ? getString(R.string.app_name) : fragmentManager.getBackStackEntryAt(count - 1).getName());
    }

    public void switchFragmentTeam() {
        switchFragment(new Team(), "Team");
    }

    public void switchFragmentPay() {
        switchFragment(new Withdrawal(), "Withdrawal");
    }

    public void switchFragmentPayComing(String title) {
        switchFragment(new ComingSoon(), title);
    }

    // no videos screen yet
    public void switchFragmentToAdd() {
        switchFragmentPayComing("Videos");
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.invite) {
            switchFragment(new Invite(), "Invite");
        } else if (item.getItemId() == R.id.forgot_password) {
            switchFragment(new Forgot_Password(), "Forgot Password");
        } else {
            // Items not handled here go to the default handling and return its result; handled
            // items return true.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
