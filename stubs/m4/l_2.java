package m4;

import com.google.android.gms.common.api.Status;

/** Stand-in for Play services' Result: a result carries a Status. */
public interface l_2 {
    Status o();
}
