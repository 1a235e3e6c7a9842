package cn.cytanix.nemo.util.transmit;

/** A reply handler for EngineLoader.submit that wants only the reply map (null if none). */
public interface IResponseCallback {
	void response(CytanixMap map);
}
