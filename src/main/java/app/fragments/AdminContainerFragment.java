/*
 * Hosts the admin area: a bottom navigation bar swaps the shared content_frame_admin container
 * between AdminFragment and AdminTransactionsFragment, and AdminFragment is shown by default each
 * time this view is created. Both tabs replace the frame through the activity's fragment manager,
 * so the frame must be reachable from the activity when each transaction runs.
 */
package app.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.lorsaren.codebox.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class AdminContainerFragment extends Fragment {
    BottomNavigationView navigationView;
    /**
     * Item id admin_ loads the transactions list and user_ loads the user lookup. Returning true
     * lets the bar mark the tapped item selected, while any other id returns false and leaves the
     * selection as it was.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            int id = menuItem.getItemId();
            if (id == R.id.admin_) {
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_admin, new AdminTransactionsFragment()).commit();
            } else if (id == R.id.user_) {
                try {
                    getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_admin, new AdminFragment()).commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return false;
            }
            return true;
        }
    };

    /**
     * Attaches an empty Bundle, so getArguments() in onCreate yields an empty bundle rather than
     * null.
     */
    public static AdminContainerFragment newInstance() {
        AdminContainerFragment fragment = new AdminContainerFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin_container, container, false);
        navigationView = view.findViewById(R.id.navigation_bottom_admin);
        navigationView.setOnNavigationItemSelectedListener(navigationListener);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_admin, new AdminFragment()).commit();
        return view;
    }
}
