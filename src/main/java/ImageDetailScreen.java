/**
 * Image Detail UI logic
 */
public final class ImageDetailScreen extends MainScreen {
    private Label titleLabel;

    private Label dateLabel;

    private ContainerPanel commentsPanel;

    private ImageCallback imageLoader;

    private Callback showCallback;

    private PhotoInfo photo;

    private Message descriptionText;

    private Callback commentListCallback;

    private ContainerPanel descriptionPanel;

    private Game commentInput;

    private Callback commentCallback;

    private Command editButton;

    private Callback commentsCallback;

    private ContainerPanel mainPanel;

    private Command favoriteButton;


    public ImageDetailScreen() {
        this("Image Detail");
    }

    public ImageDetailScreen(String title) {
        super(title);
        ImageDetailScreen me = this;
        me.centerPanel.add(new FileChooserItem("flickr-imagedetail"));
        // Scrollable panel that receives every detail widget in the order they are added below.
        me.mainPanel = new ContainerPanel(new ColumnLayout(2));
        me.mainPanel.setScrollable(true);
        me.centerPanel.add(me.mainPanel);

        me.titleLabel = new Label();
        me.titleLabel.setWrapped(true);
        me.titleLabel.setAlignment(4);
        me.mainPanel.add(me.titleLabel);

        me.dateLabel = new Label();
        me.dateLabel.setWrapped(true);
        me.dateLabel.setAlignment(4);
        me.mainPanel.add(me.dateLabel);

        // Left empty here; showPhoto adds a label and descriptionText only when the photo has a
        // non-empty description.
        me.descriptionPanel = new ContainerPanel(new ColumnLayout(2));
        me.mainPanel.add(me.descriptionPanel);
        me.descriptionText = new Message();

        me.commentsPanel = new ContainerPanel(new ColumnLayout(2));
        // showComments re-adds this header after each clear, so the panel always starts with it.
        me.commentsPanel.add(new Label("Comments : "));
        me.mainPanel.add(me.commentsPanel);

        me.commentInput = new Game();
        me.mainPanel.add(me.commentInput);

        ActionButton sendCommentButton = new ActionButton("Send Comment");
        sendCommentButton.setAlignment(4);

        sendCommentButton.setCommandListener(new SendCommentListener(me));
        me.mainPanel.add(sendCommentButton);

        // Each callback is created once, bound to this screen, and reused for every request it is
        // passed to.
        me.imageLoader = new ListUpdateCallback(me);
        me.showCallback = new ShowPhotoCallback(me);
        me.commentListCallback = new ListResultCallback(me);
        me.commentsCallback = new CommentsCallback(me);

        me.addCommand(new Command("Back", -2));
        me.addCommand(new Command("User Info", 1));
        // Favorite and Edit are built but not added; onEvent adds one of them, depending on
        // whether the photo belongs to the current user.
        me.favoriteButton = new Command("Favorite", 5);
        me.editButton = new Command("Edit", 3);

        me.addCommandListener(new ExitListener());
        me.addCommandListener(new ScreenEventListener(me));

        me.commentCallback = new ResultHandler(me);

    }

    /**
     * Empty input does nothing. Otherwise the dialog is shown and the text is posted for the
     * current photo, with the reply going to commentCallback, so photo must already be set by
     * onEvent or showPhoto.
     */
    protected final void sendComment() {

        String comment = commentInput.getText();
        if (comment.length() > 0) {
            AppController.getInstance().showDialog();
            FlickrApi.addComment(photo.id, commentInput.getText(), commentCallback);
        }
    }

    /**
     * Rebuilds the list: it clears the panel, restores the header, then adds one message per item
     * as "name : text". Each item must be a PhotoEntry, so three items give four children.
     */
    protected final void showComments(PhotoListData result) {
        commentsPanel.removeAll();
        commentsPanel.add(new Label("Comments : "));
        for (int i = 0; i < result.items.size();
                i++) {
            PhotoEntry comment = (PhotoEntry) result.items.elementAt(i);
            commentsPanel.add(new Message(comment.name + " : " + comment.text));
            commentsPanel.relayout();
        }

        mainPanel.relayout();
    }

    /**
     * Stores the photo and shows its title but leaves the date label untouched. A null or empty
     * description leaves the description panel as it is.
     */
    public final void showPhoto(PhotoInfo photo) {
        this.photo = photo;
        titleLabel.setText(photo.title);
        if (photo.description != null && photo.description.length() > 0) {
            descriptionPanel.add(new Label("Description : "));
            descriptionPanel.add(descriptionText);
            descriptionText.setText(photo.description);
            descriptionPanel.relayout();
        }

        mainPanel.relayout();
    }

    /**
     * Only PhotoInfo events are handled. It remembers the photo, adds Edit or Favorite, and queues
     * the "m" size image at low priority; LoadQueue skips a URL that is already queued. It then
     * requests full info and comments, each on its own started request thread, so the replies may
     * arrive in either order.
     */
    public final void onEvent(Object result) {
        if (result instanceof PhotoInfo) {
            AppController.getInstance().showDialog();
            photo = ((PhotoInfo) result);

            // photo.owner must be non-null, because equals is called on it.
            if (photo.owner.equals(Config.currentUser.id)) {
                this.addCommand(editButton);
            } else {
                this.addCommand(favoriteButton);
            }

            String url = ScreenManager.buildPhotoUrl(photo.farm, photo.server,
                    photo.id, photo.secret, "m");

            LoadQueue.getInstance().enqueue(url, imageLoader, true);
            FlickrApi.getPhotoInfo(photo.id, showCallback);

            FlickrApi.getComments(photo.id, commentListCallback);

        }
    }

    /**
     * Lays the screen out again after every busy change.
     */
    public final void setBusy(boolean isBusy) {
        super.setBusy(isBusy);
        relayout();
    }

    /**
     * These static accessors let the callback and listener classes built with this screen reach
     * its private widgets and state.
     */
    static Label getDateLabel(ImageDetailScreen see) {
        return see.dateLabel;
    }

    static Label getTitleLabel(ImageDetailScreen see) {
        return see.titleLabel;
    }

    static Message getDescriptionText(ImageDetailScreen see) {
        return see.descriptionText;
    }

    static ContainerPanel getDescriptionPanel(ImageDetailScreen see) {
        return see.descriptionPanel;
    }

    static ContainerPanel getMainPanel(ImageDetailScreen see) {
        return see.mainPanel;
    }

    static PhotoInfo getPhoto(ImageDetailScreen see) {
        return see.photo;
    }

    static Callback getCommentsCallback(ImageDetailScreen see) {
        return see.commentsCallback;
    }

    static ContainerPanel getCommentsPanel(ImageDetailScreen see) {
        return see.commentsPanel;
    }

    static Game getCommentInput(ImageDetailScreen see) {
        return see.commentInput;
    }
}
