/*
 * Loads the user's messages from ApiUrls.userMessageUrl and shows them in a RecyclerView. The
 * fragment owns one message list, and the inner adapter reads it directly, so every change means
 * updating that list and then notifying the current adapter. onCreateView sets the layout manager
 * and an adapter before loadMessages runs, because loadMessages first notifies that adapter and
 * then replaces it. Each row shows a title, the message text and a relative time. Messages of type
 * "product" also get a button that copies the text.
 */
package app.fragments;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorsaren.codebox.R;
import com.lorsaren.codebox.models.UserMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.server.ApiUrls;
import app.request.ResponseCallback;
import app.request.TypedRequest;

public class UserMessagesFragment extends Fragment {

    private RecyclerView messageList;
    private MessageAdapter adapter;
    /**
     * This list is shared with MessageAdapter and is only cleared and refilled in place within
     * this class, so every adapter instance sees the same list.
     */
    private List<UserMessage> messages = new ArrayList<>();

    String tag = "UserMessagesFragment";

    /**
     * Empties the list and notifies the old adapter so stale rows disappear at once, installs a
     * fresh adapter, then starts the typed request; rows come back when the response arrives.
     */
    private void loadMessages() {
        messages.clear();
        adapter.notifyDataSetChanged();
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);

        // The response is parsed as a UserMessage array, and showMessages copies its elements out
        // of the fixed-size list that Arrays.asList wraps around it.
        new TypedRequest<UserMessage[]>(getContext())
                .withType(UserMessage[].class, new ResponseCallback<UserMessage[]>() {
                    @Override
                    public boolean onResponse(UserMessage[] messages) {
                        showMessages(Arrays.asList(messages));
                        return false;
                    }
                })
                .loadUrl(ApiUrls.userMessageUrl);
    }

    public static UserMessagesFragment newInstance() {
        UserMessagesFragment fragment = new UserMessagesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Replaces the shared list's contents in place instead of keeping the passed list, then tells
     * the adapter to redraw.
     */
    private void showMessages(List<UserMessage> messages) {
        this.messages.clear();
        this.messages.addAll(messages);
        adapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
    }

    /**
     * Turns a time in seconds into display text; appending "000" to the decimal text multiplies by
     * 1000, so 90 becomes 90000 milliseconds. The detail depends on how far the time is from now:
     * another year shows the date and year, another day this year shows the date and time, and
     * today shows only the time.
     */
    public String formatTime(long time) {
        // seconds to milliseconds
        time = Long.parseLong(time + "000");

        Time rightNow = new Time();
        rightNow.set(time);

        Time currentTime = new Time();
        currentTime.setToNow();

        int format;

        // The year is compared first because yearDay alone would match the same day in different
        // years.
        if (rightNow.year != currentTime.year) {
            format = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_NOON
                    | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_ABBREV_RELATIVE;
        } else if (rightNow.yearDay != currentTime.yearDay) {
            format = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_NOON
                    | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_ABBREV_RELATIVE;
        } else {
            format = DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NO_NOON
                    | DateUtils.FORMAT_NO_MIDNIGHT | DateUtils.FORMAT_ABBREV_RELATIVE;
        }
        return DateUtils.formatDateTime(getContext(), time, format);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle passedArgs = getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_message, container, false);

        messageList = (RecyclerView) rootView.findViewById(R.id.list);
        messageList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MessageAdapter();
        messageList.setAdapter(adapter);

        loadMessages();

        return rootView;
    }


    /**
     * Adapts the outer fragment's messages list and holds no data of its own, so a new instance
     * shows whatever that list currently holds.
     */
    public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

        @Override
        public void onViewRecycled(MessageViewHolder holder) {
            super.onViewRecycled(holder);
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }

        @Override
        public MessageViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = inflater.inflate(R.layout.fragment_user_message_item, parent, false);
            return new MessageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final MessageViewHolder holder, int listPosition) {
            // The message is captured as final so that the click listener set during this bind
            // copies the text of this row's message.
            final UserMessage message = messages.get(listPosition);

            holder.titleView.setText(message.getTitle());
            holder.messageView.setText(message.getMessage());
            // getTime() is narrowed to an int before formatTime treats it as seconds.
            holder.timeView.setText(formatTime(message.getTime().intValue()));

            // The button is hidden first on every bind because holders are recycled; otherwise a
            // product row's visible button would carry over to a non-product row.
            holder.copyButton.setVisibility(View.GONE);
            // The null check comes before equals, so messages without a type keep the button
            // hidden.
            if (message.getType() != null && message.getType().equals("product")) {
                holder.copyButton.setVisibility(View.VISIBLE);
            }
            holder.copyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(message.getMessage());
                        Toast.makeText(getContext(), getString(R.string.copyed), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {

                    }
                }
            });
        }

        /**
         * Looks up the row's views once, when the holder is created, so each bind only sets text,
         * visibility and the listener.
         */
        public class MessageViewHolder extends RecyclerView.ViewHolder {
            public final View rootView;
            public final Button copyButton;
            public final TextView titleView;
            public final TextView messageView;
            public final TextView timeView;

            public MessageViewHolder(View v) {
                super(v);
                rootView = v;
                copyButton = rootView.findViewById(R.id.copy);
                titleView = rootView.findViewById(com.pollfish.R.id.title);
                messageView = rootView.findViewById(R.id.message);
                timeView = rootView.findViewById(com.pollfish.R.id.time);
            }
        }
    }
}
