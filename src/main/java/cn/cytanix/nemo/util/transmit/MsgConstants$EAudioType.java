package cn.cytanix.nemo.util.transmit;

/**
 * Audio format codes. 0 means the format is not known.
 */
public class MsgConstants$EAudioType {

	public static final int AUDIO_TYPE_UNKOWN = 0;
	public static final int AUDIO_TYPE_OGG = 1;
	public static final int AUDIO_TYPE_MP3 = 2;
	public static final int AUDIO_TYPE_WAV = 3;
	public static final int AUDIO_TYPE_ACC = 4;
	public static final int AUDIO_TYPE_WEBM = 5;
	public static final int AUDIO_TYPE_RM = 6;
	public static final int AUDIO_TYPE_WMA = 7;
	public static final int AUDIO_TYPE_AMR = 8;
	
	
 	/**
 	 * Only kept by the constructor and never read.
 	 */
 	@SuppressWarnings("unused")
	private MsgConstants msgConstants;

	public MsgConstants$EAudioType(MsgConstants msgConstants) {
		this.msgConstants = msgConstants;
	}
}
