/*
 * Drives an admin lookup screen: a search by id or name fetches one user's details into a card,
 * buttons and dialogs send grant, custom-amount and ban actions for that user, and a radio group
 * lists the user's per-source IronSource history. Every server call goes through sendAdminAction
 * or loadSources, which both read the shared userId field. The find button sets that field, the
 * ban dialog overwrites it with the shown uniq id, and the gift actions reset it to empty after
 * sending. The response to sendAdminAction decides whether the user card and actions are shown.
 * The ironSources list is the adapter's only data and setSources replaces its contents in place.
 */
package app.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.AppHelper;
import app.request.CacheMode;
import app.request.ResponseCallback;
import app.request.TypedRequest;
import app.server.WebUrls;

import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.Admin_Dc;
import com.lorsaren.codebox.models.IronSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdminFragment extends Fragment {

    RadioGroup typeGroup, radioGroup;
    TextView searchText, findButton, userIdText, goldText, uniqIdText, diamondText, updateTimeText, registerTimeText, refCountText;
    CardView userCard;
    LinearLayout button2500, customGpLayout, customDiamondLayout, actionsLayout, banLayout, questHistoryLayout;
    RecyclerView sourcesRecycler;
    /**
     * userId is sent as the user parameter of every action and as user_id for history, and it is
     * null until the first search. name and uniqId are set from each lookup response that carries
     * a name.
     */
    String userId, name, uniqId;
    /**
     * isIdMode chooses the lookup type the find button sends: true sends "0" and false sends "1".
     */
    boolean isIdMode = true, ready = true;
    AppCompatRadioButton idRadioButton;
    private IronSourceAdapter ironSourceAdapter;
    /**
     * Shared with IronSourceAdapter, which reads rows from it by position, so it is cleared and
     * refilled but never reassigned.
     */
    private List<IronSource> ironSources = new ArrayList<>();



    /**
     * Clears the list and notifies the outgoing adapter so old rows vanish at once, then attaches
     * a new adapter and requests history for the current userId. radioType is the source code "0",
     * "1" or "2" chosen by the radio handler, and setSources puts the response array into the
     * list. Rows only appear once sourcesRecycler has a layout manager, which the find button
     * sets.
     */
    private void loadSources(String radioType) {
        ironSources.clear();
        if (ironSourceAdapter != null) ironSourceAdapter.notifyDataSetChanged();
        ironSourceAdapter = new IronSourceAdapter();
        sourcesRecycler.setAdapter(ironSourceAdapter);

        new TypedRequest<IronSource[]>(getContext()).withType(IronSource[].class, new ResponseCallback<IronSource[]>() {
            @Override
            public boolean onResponse(IronSource[] response) {
                setSources(Arrays.asList(response));
                return false;
            }
        }).addParam("type", radioType).addParam("user_id", userId).loadUrl(WebUrls.adminUserDetailUrl);
    }

    /**
     * Fills the shared list in place so the attached adapter, which keeps no copy of its own, sees
     * the new rows after the notify.
     */
    private void setSources(List<IronSource> sourceList) {
        ironSources.clear();
        ironSources.addAll(sourceList);
        ironSourceAdapter.notifyDataSetChanged();
        ironSourceAdapter.notifyDataSetChanged();
    }

    /**
     * Sends one POST with the action type, target user, amount (gp) and note (info), plus the
     * logged-in admin's name from AppHelper.loadUser. The type codes used in this file are "0"
     * lookup by id, "1" lookup by name, "2" gold amount, "3" the ban row's action and "4" diamond
     * amount, and lookups pass a null amount. Every argument, userId included, is evaluated during
     * this call, so a caller that clears userId right after it returns does not change the request
     * already built.
     */
    public void sendAdminAction(String type, String value_gp, String info) {
        CacheMode method = CacheMode.POST;
        new TypedRequest<Admin_Dc>(getContext(), method, "YOUR_REQUEST_KEY").withType(Admin_Dc.class, new ResponseCallback<Admin_Dc>() {
            @Override
            public boolean onResponse(Admin_Dc response) {
                // The server message is toasted for every response, whatever the action was.
                Toast.makeText(getContext(), "" + response.getMsg(), Toast.LENGTH_LONG).show();

                // A null or empty name hides the card, the actions and the history. Otherwise the
                // card is filled from the response, and the history section is reopened only by
                // the find button, not here. This runs when the response arrives, so it can show
                // the card again after an action handler has already hidden it.
                if (response.getName() == null || response.getName().equals("")) {
                    actionsLayout.setVisibility(View.GONE);
                    userCard.setVisibility(View.GONE);
                    questHistoryLayout.setVisibility(View.GONE);
                } else {
                    actionsLayout.setVisibility(View.VISIBLE);
                    userCard.setVisibility(View.VISIBLE);
                    uniqId = response.getUniq_id();
                    name = response.getName();
                    goldText.setText(response.getGold());
                    userIdText.setText(response.getName());
                    uniqIdText.setText(response.getUniq_id());
                    // The diamond view shows getTip and the reference count view shows getCountOf.
                    diamondText.setText(response.getTip());
                    updateTimeText.setText(response.getUpdated_at());
                    registerTimeText.setText(response.getCreated_at());
                    refCountText.setText(response.getCountOf());
                }
                return false;
            }
        }).addParam("info", info).addParam("user", userId).addParam("type", type).addParam("gp", value_gp).addParam("admin", AppHelper.loadUser(getContext()).getName()).loadUrl(WebUrls.adminDcUrl);
    }

    public AdminFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_admin, container, false);
        typeGroup = view.findViewById(R.id.admin_group);
        searchText = view.findViewById(R.id.admin_edt_text);
        idRadioButton = view.findViewById(R.id.admin_id);
        findButton = view.findViewById(R.id.admin_find_user);
        userIdText = view.findViewById(R.id.admin_userID);
        goldText = view.findViewById(R.id.admin_userGP);
        uniqIdText = view.findViewById(R.id.admin_uniq_id);
        diamondText = view.findViewById(R.id.admin_userDiamond);
        updateTimeText = view.findViewById(R.id.admin_update_time);
        registerTimeText = view.findViewById(R.id.admin_register_time);
        refCountText = view.findViewById(R.id.admin_ref_count);
        userCard = view.findViewById(R.id.card_admin);
        button2500 = view.findViewById(R.id.admin_2500);
        customGpLayout = view.findViewById(R.id.admin_custom_gp);
        customDiamondLayout = view.findViewById(R.id.admin_custom_diamond);
        actionsLayout = view.findViewById(R.id.admin_islemler);
        banLayout = view.findViewById(R.id.admin_ban);
        sourcesRecycler = view.findViewById(R.id.admin_list);
        radioGroup = view.findViewById(R.id.admin_radio);
        questHistoryLayout = view.findViewById(R.id.admin_quest_history);


        // Users without an admin auth level are sent away from this screen
        if (AppHelper.loadUser(getContext()).getAuth() == 20 || AppHelper.loadUser(getContext()).getAuth() == 99)
            ;
        else
            AppHelper.getMainActivity().showFragment(new MainFragment());

        // Changing the source radio refetches history for the current userId with code 0, 1 or 2.
        // Ids outside the three cases do nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.ironsrc:
                        loadSources("0");
                        break;
                    case R.id.pollfish:
                        loadSources("1");
                        break;
                    case R.id.adgate:
                        loadSources("2");
                        break;
                }
            }
        });

        // Opens a dialog with one note field. On send it copies the uniq id shown on the card into
        // userId, so the action targets the displayed user even when the search was by name. That
        // same id is also passed as the amount value with type "3". Unlike the gift actions, it
        // leaves userId set afterwards.
        banLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Margins are in pixels: 20 on the left, 30 on the right, none above or below.
                lp.setMargins(20, 0, 30, 0);

                final EditText inputEditTextField = new EditText(getContext());
                inputEditTextField.setHint("Açıklama");
                linearLayout.addView(inputEditTextField, lp);
                alertDialogBuilder.setView(linearLayout);
                alertDialogBuilder.setPositiveButton("Gönder", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        userId = uniqIdText.getText().toString();
                        String info = inputEditTextField.getText().toString();
                        sendAdminAction("3", userId, info);
                        dialog.dismiss();

                        userCard.setVisibility(View.GONE);
                        actionsLayout.setVisibility(View.GONE);
                        Toast.makeText(getContext(), userId, Toast.LENGTH_SHORT).show();
                    }
                });
                alertDialogBuilder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();
            }
        });
        // The dialog has two fields: the first becomes the gp value and the second the info note,
        // sent as type "4". Afterwards the card, actions and history are hidden and userId is
        // emptied, so a further action needs a new search. An empty amount field is sent as an
        // empty string and is not rejected.
        customDiamondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                LinearLayout linearLayout2 = new LinearLayout(getContext());
                linearLayout2.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(20, 0, 30, 0);

                final EditText inputEditTextField3 = new EditText(getContext());
                final EditText inputEditTextField4 = new EditText(getContext());

                inputEditTextField3.setHint("Elmas miktarı");
                inputEditTextField4.setHint("Açıklama");
                linearLayout2.addView(inputEditTextField3, lp);
                linearLayout2.addView(inputEditTextField4, lp);

                alertDialogBuilder.setView(linearLayout2);
                alertDialogBuilder.setPositiveButton("Gönder", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String info = inputEditTextField4.getText().toString();
                        String gp = inputEditTextField3.getText().toString();
                        sendAdminAction("4", gp, info);
                        dialog.dismiss();

                        userCard.setVisibility(View.GONE);
                        actionsLayout.setVisibility(View.GONE);
                        questHistoryLayout.setVisibility(View.GONE);
                        userId = "";
                    }
                });
                alertDialogBuilder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();
            }


        });
        // Builds the same two-field dialog as the diamond action but sends type "2", the code also
        // used by the fixed 2500 button. The note text is toasted before sending.
        customGpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
                alertDialogBuilder.setMessage(
                        "Göndermek istediğiniz GP miktarını yazınız!");
                alertDialogBuilder.setTitle("Gift Key || Admin Panel");
                alertDialogBuilder.setIcon(R.drawable.icon);


                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.setMargins(20, 0, 30, 0);


                final EditText inputEditTextField = new EditText(getContext());
                final EditText inputEditTextField2 = new EditText(getContext());
                inputEditTextField.setHint("GP miktarı");
                inputEditTextField2.setHint("Açıklama");
                linearLayout.addView(inputEditTextField, lp);
                linearLayout.addView(inputEditTextField2, lp);

                alertDialogBuilder.setView(linearLayout);
                alertDialogBuilder.setPositiveButton("Gönder", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String infoGP = inputEditTextField.getText().toString();
                        String info = inputEditTextField2.getText().toString();
                        Toast.makeText(getContext(), info, Toast.LENGTH_SHORT).show();
                        sendAdminAction("2", infoGP, info);
                        dialog.dismiss();

                        userCard.setVisibility(View.GONE);
                        actionsLayout.setVisibility(View.GONE);
                        questHistoryLayout.setVisibility(View.GONE);
                        userId = "";
                    }
                });
                alertDialogBuilder.setNegativeButton("İptal", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                alertDialogBuilder.show();
            }
        });
        // Sends type "2" with a fixed amount of "2500" and no note. Example: after a search sets
        // userId to "42", one tap sends user=42 and gp=2500 and then empties userId, so a second
        // tap without a new search sends an empty user value.
        button2500.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                sendAdminAction("2", "2500", "");
                userCard.setVisibility(View.GONE);
                actionsLayout.setVisibility(View.GONE);
                userId = "";
            }
        });
        // The default is checked before the typeGroup listener is attached, so the listener does
        // not fire for it and isIdMode is set by hand to match.
        idRadioButton.setChecked(true);
        isIdMode = true;
        ready = true;

        typeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.admin_id:
                        isIdMode = true;
                        break;
                    case R.id.admin_name:
                        isIdMode = false;
                        break;
                }
            }
        });

        // Takes the search text as userId, gives the history list its layout manager and a fresh
        // adapter, shows the history section and loads source "0", whichever source radio is
        // currently checked. The lookup itself is then sent through sendAdminAction with type "0"
        // or "1" according to isIdMode.
        findButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (searchText.getText() == null) {
                        Toast.makeText(getContext(), "Bi hata oluştu kanka", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    userId = searchText.getText().toString();

                    sourcesRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
                    ironSourceAdapter = new IronSourceAdapter();
                    sourcesRecycler.setAdapter(ironSourceAdapter);
                    questHistoryLayout.setVisibility(View.VISIBLE);

                    loadSources("0");
                } catch (Exception e) {

                }


                // Sits outside the try, so the lookup is sent even if the history setup throws.
                // That exception is discarded without any message.
                sendAdminAction(isIdMode ? "0" : "1", null, "");


            }
        });

        // Tapping the uniq id or the name copies the shown text to the clipboard. Any exception,
        // including a null context, is caught and ignored.
        uniqIdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(uniqIdText.getText());
                    Toast.makeText(getContext(), getString(R.string.copyed), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }

            }
        });
        userIdText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(userIdText.getText());
                    Toast.makeText(getContext(), getString(R.string.copyed), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {

                }

            }
        });
        return view;
    }

    /**
     * Binds ironSources entries into admin_recly rows. The list is read live, so the adapter must
     * be notified after every change to it.
     */
    public class IronSourceAdapter extends RecyclerView.Adapter<IronSourceAdapter.QuestViewHolder> {

        @Override
        public void onViewRecycled(QuestViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return ironSources.size();
        }

        @Override
        public void onBindViewHolder(QuestViewHolder holder, final int position) {
            final IronSource ironSource = ironSources.get(position);

            if (ironSource != null) {
                holder.questTimeText.setText(ironSource.getGp());
                holder.questGpText.setText(ironSource.getFirm());
            }
        }

        @Override
        public QuestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View v = inflater.inflate(R.layout.admin_recly, parent, false);
            return new QuestViewHolder(v);
        }

        /**
         * Caches the two text views of one row, looked up once when the holder is created.
         */
        public class QuestViewHolder extends RecyclerView.ViewHolder {
            public final View itemView;
            public final TextView questTimeText;
            public final TextView questGpText;

            public QuestViewHolder(View itemView) {
                super(itemView);
                this.itemView = itemView;

                questTimeText = itemView.findViewById(R.id.quest_time);
                questGpText = itemView.findViewById(R.id.quest_gp);
            }
        }
    }


}
