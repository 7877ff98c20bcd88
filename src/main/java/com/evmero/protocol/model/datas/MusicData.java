/*
 * Bundles the details reported for music: singer, title, album, play status, volume level and an
 * app id. All but the app id come through the constructor. musicAppId stays null until
 * setMusicAppId is called, and toString leaves it out.
 */
package com.evmero.protocol.model.datas;

/**
 * Function: Music的返回数据
 */
public class MusicData {

    private String musicAppId;
    private String singerName;
    private String musicName;
    private String musicAlbum;
    private int palyStatus;
    private int musicVoiceLevel;

    /**
     * The int parameters come volume level first, then play status, the reverse of the field
     * order, so swapped arguments still compile. For example, new MusicData(s, n, a, 8, 1) stores
     * volume 8 and status 1.
     */
    public MusicData(String singerName, String musicName, String musicAlbum, int musicVoiceLevel, int palyStatus) {
        this.singerName = singerName;
        this.musicName = musicName;
        this.musicAlbum = musicAlbum;
        this.palyStatus = palyStatus;
        this.musicVoiceLevel = musicVoiceLevel;
    }

    public String getMusicAlbum() {
        return musicAlbum;
    }

    public String getMusicAppId() {
        return musicAppId;
    }

    public String getMusicName() {
        return musicName;
    }

    public int getMusicVoiceLevel() {
        return musicVoiceLevel;
    }

    public int getPalyStatus() {
        return palyStatus;
    }

    public String getSingerName() {
        return singerName;
    }

    public void setMusicAlbum(String musicAlbum) {
        this.musicAlbum = musicAlbum;
    }

    public void setMusicAppId(String musicAppId) {
        this.musicAppId = musicAppId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicVoiceLevel(int musicVoiceLevel) {
        this.musicVoiceLevel = musicVoiceLevel;
    }

    public void setPalyStatus(int palyStatus) {
        this.palyStatus = palyStatus;
    }

    public void setSingerName(String singerName) {
        this.singerName = singerName;
    }

    @Override
    public String toString() {
        return "MusicBean{" +
                "singerName='" + singerName + '\'' +
                ", musicName='" + musicName + '\'' +
                ", musicAlbum='" + musicAlbum + '\'' +
                ", palyStatus=" + palyStatus +
                ", musicVoiceLevel=" + musicVoiceLevel +
                '}';
    }
}
