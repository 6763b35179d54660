// Stand-in for the glnk camera SDK (glnk.client): a connected channel handed to a data source to take its stream from.
package glnk.client;

public class DataChannel {
	private final GlnkChannel channel;

	public DataChannel(GlnkChannel channel) {
		this.channel = channel;
	}

	public GlnkChannel getGlnkChannel() {
		return channel;
	}
}
