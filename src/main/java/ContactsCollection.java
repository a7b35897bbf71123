/**
 * The signed-in user's contacts, one row each; FIRE on a row opens that user's info.
 */
public final class ContactsCollection extends MainScreen {

	private final ContainerPanel contactList = new ContainerPanel();

	public ContactsCollection(String title) {
		super(title);
		contactList.setScrollable(true);
		centerPanel.add(contactList);
		addCommand(new Command("Back", -2));
		addCommandListener(new ExitListener());
	}

	public final void onEvent(Object event) {
		if (event instanceof PhotoListData) {
			Utils.removeAll(contactList);
			PhotoListData list = (PhotoListData) event;
			for (int i = 0; i < list.items.size(); i++) {
				ContactPanel row = new ContactPanel();
				row.setInfo((Contact) list.items.elementAt(i));
				Utils.add(contactList, row);
			}
		}
	}
}
