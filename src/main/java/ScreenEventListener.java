/**
 * Routes commands by type for an image detail screen. Type 1 shows info for the current photo's
 * info id, and type 3 opens the photo loader with the screen's comments callback. Type 5 adds the
 * photo as a favorite through FlickrApi with a SuccessCallback, then shows the dialog that the
 * callback later refreshes. Other types are ignored.
 */
final class ScreenEventListener implements CommandListener {

    ScreenEventListener(ImageDetailScreen controller) {
        this.controller = controller;
    }

    public final void onCommand(CommandEvent event) {
        Command command = event.getCommand();
        if (command.getType() == 1) {
            AppController instance = AppController.getInstance();
            instance.showUserInfo(ImageDetailScreen.getPhoto(this.controller).owner);
            return;
        }
        if (command.getType() == 3) {
            AppController.getInstance();
            AppController.showPhotoLoader(ImageDetailScreen.getPhoto(controller), ImageDetailScreen.getCommentsCallback(controller));
            return;
        }
        if (command.getType() == 5) {
            SuccessCallback photo = new SuccessCallback(this);
            FlickrApi.getInstance();
            FlickrApi.addFavorite(ImageDetailScreen.getPhoto(this.controller).id, photo);
            AppController.getInstance().showDialog();
            return;
        }
    }
    private ImageDetailScreen controller;
}
