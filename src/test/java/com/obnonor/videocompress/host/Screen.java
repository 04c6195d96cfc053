/*
 * Builds a plain-text snapshot of an activity. It writes the action bar title, the navigation
 * destination with its label and resource entry name, and the visible drawer entries, then every
 * visible non-empty text in the content tree. Each of the first three sections is written only
 * when its view or bar exists. The drawer view is passed as the view to skip while walking the
 * content, so its entries are not listed a second time. A RecyclerView adds a line with its
 * adapter's item count, and the texts of its attached rows are listed as well.
 */
package com.obnonor.videocompress.host;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.obnonor.videocompress.R;

/** Tells in plain text what an activity's window shows, as a person would read it off the phone. */
public final class Screen {

    private Screen() {
    }

    public static String describe(Activity activity) {
        StringBuilder out = new StringBuilder();
        // Only activities that have a support action bar get a Toolbar line.
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            out.append("Toolbar: ").append(((AppCompatActivity) activity).getSupportActionBar().getTitle()).append('\n');
        }
        View host = activity.findViewById(R.id.nav_host_fragment);
        if (host != null) {
            NavController controller = Navigation.findNavController(host);
            NavDestination destination = controller.getCurrentDestination();
            // A null destination prints "none". Otherwise the label is written, followed by the
            // destination id's resource entry name in parentheses.
            out.append("Screen: ").append(destination == null ? "none" : destination.getLabel() + " ("
                    + activity.getResources().getResourceEntryName(destination.getId()) + ")").append('\n');
        }
        View drawer = activity.findViewById(R.id.nav_view_main);
        if (drawer instanceof NavigationView) {
            out.append("Drawer:");
            Menu menu = ((NavigationView) drawer).getMenu();
            for (int i = 0; i < menu.size(); i++) {
                MenuItem item = menu.getItem(i);
                // Hidden menu items are left out, so the line lists only what the drawer offers.
                if (item.isVisible()) {
                    out.append(" [").append(item.getTitle()).append(']');
                }
            }
            out.append('\n');
        }
        out.append("Content:\n");
        texts(activity.findViewById(android.R.id.content), drawer, out);
        return out.toString();
    }

    private static void texts(View view, View skip, StringBuilder out) {
        // A skipped, hidden or gone view ends the walk for its whole subtree, because its children
        // are never visited.
        if (view == null || view == skip || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            // Prints only the count. The rows that are laid out as children are still walked
            // below, so their texts also appear.
            out.append("  (list of ").append(((RecyclerView) view).getAdapter().getItemCount()).append(" items)\n");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth first in child order, so texts come out in view-tree
            // order.
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), skip, out);
            }
        }
    }
}
