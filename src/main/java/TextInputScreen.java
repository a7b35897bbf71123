/**
 * Panel holding one label that fills it. An Image event is set on the label and the panel is
 * relaid out; change notifications are ignored.
 */
public final class TextInputScreen extends ContainerPanel implements Listener {

	private Label label;

	public TextInputScreen() {
		setLayout(new BorderLayout());

		label = new Label("");
		label.setAlignment(4);
		add("Center", label);
	}

	public final void onEvent(final Object event) {
		if (event instanceof Image) {
			this.label.setIcon((Image) event);

			this.relayout();
		}
	}

	@Override
	public final void onChanged(ObservableSource observedSource) {
	}

}
