// Stand-in for MobTech SMSSDK's EventHandler (not served): the callback the SMS stand-in answers.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {}
}
