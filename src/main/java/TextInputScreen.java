/**
 * Panel holding one label that fills it. An Image event is set on the label and the panel is
 * relaid out; change notifications are ignored.
 */
public final class TextInputScreen extends ContainerPanel implements Listener {

	private Label textField;

	public TextInputScreen() {
		final TextInputScreen self = this;

		self.setLayout(new BorderLayout());

		self.textField = new Label("");
		self.textField.setAlignment(4);
		self.add("Center", self.textField);
	}

	public final void onEvent(final Object event) {
		if (event instanceof Image) {
			this.textField.setIcon((Image) event);

			this.relayout();
		}
	}

	@Override
	public final void onChanged(ObservableSource observedSource) {
	}

}
