package app.socket2;

/**
 * Only userId can be read back; name and photoUrl can only be set.
 */
public class UserInfo {
    @e7.a_2
    @e7.c("user_id")
    private String userId;
    @e7.a_2
    @e7.c("name")
    private String name;
    @e7.a_2
    @e7.c("photo_url")
    private String photoUrl;

    public String getUserId() {
        return userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
