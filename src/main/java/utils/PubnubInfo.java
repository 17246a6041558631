/*
 * Plain holder for either a PubNub key pair or an event key.
 */
package utils;

public class PubnubInfo
{
    String SubscribeKey="";
    String PublishKey="";
    String Eventkey =null;

    /**
     * Each constructor sets only its own fields; the others keep their initial values, empty
     * strings for the keys and null for Eventkey.
     */
    public PubnubInfo(String subscribekey,String publishKey)
    {
        SubscribeKey=subscribekey;
        PublishKey=publishKey;
    }
    public PubnubInfo(String eventkey)
    {
        Eventkey=eventkey;
    }

    public String getSubscribeKey() {
        return SubscribeKey;
    }

    public void setSubscribeKey(String subscribeKey) {
        SubscribeKey = subscribeKey;
    }

    public String getPublishKey() {
        return PublishKey;
    }

    public void setPublishKey(String publishKey) {
        PublishKey = publishKey;
    }

    public String getEventkey() {
        return Eventkey;
    }

    public void setEventkey(String eventkey) {
        Eventkey = eventkey;
    }
}
