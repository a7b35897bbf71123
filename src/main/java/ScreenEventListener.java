/**
 * Routes commands by type for an image detail screen. Type 1 shows info for the current photo's
 * owner, and type 3 opens the photo loader with the screen's comments callback. Type 5 adds the
 * photo as a favorite through FlickrApi with a SuccessCallback, then shows the dialog that the
 * callback later refreshes. Other types are ignored.
 */
final class ScreenEventListener implements CommandListener {

    ScreenEventListener(ImageDetailScreen screen) {
        this.screen = screen;
    }

    public final void onCommand(CommandEvent event) {
        Command command = event.getCommand();
        if (command.getType() == 1) {
            AppController.getInstance().showUserInfo(ImageDetailScreen.getPhoto(this.screen).owner);
            return;
        }
        if (command.getType() == 3) {
            AppController.showPhotoLoader(ImageDetailScreen.getPhoto(screen), ImageDetailScreen.getCommentsCallback(screen));
            return;
        }
        if (command.getType() == 5) {
            SuccessCallback callback = new SuccessCallback(this);
            FlickrApi.addFavorite(ImageDetailScreen.getPhoto(this.screen).id, callback);
            AppController.getInstance().showDialog();
            return;
        }
    }
    private ImageDetailScreen screen;
}
