/*
 * Serves as a shared retry callback and as a search listener, chosen by kind. For retries, target
 * is the original API callback, which still holds its view model and request arguments. On success
 * the same view-model call is made again. On failure, the LiveData that call feeds gets an empty
 * or failure value. Any kind not listed in onResult does nothing there.
 */
package listeners;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.quavivio.v2.almerex.R;
import com.quavivio.v2.almerex.data.model.ViewModelResponseCallback;
import com.quavivio.v2.almerex.ui.change_password.ChangePasswordViewModel;
import com.quavivio.v2.almerex.ui.dashboard.discover.FavouriteCallback;
import com.quavivio.v2.almerex.ui.dashboard.discover.FavouriteResult;
import com.quavivio.v2.almerex.ui.dashboard.favourite.FavouriteFragment;
import com.quavivio.v2.almerex.ui.dashboard.favourite.FavouriteResponseCallback;
import com.quavivio.v2.almerex.ui.dashboard.favourite.FavouritesResult;
import com.quavivio.v2.almerex.ui.dashboard.home.HomeFavouriteViewModel;
import com.quavivio.v2.almerex.ui.dashboard.tickets.TicketViewModel;
import com.quavivio.v2.almerex.utility.BooleanCallback;

import java.util.ArrayList;

import app.changepassword.ApiCallback;
import app.changepassword.ResetPasswordResult;
import app.eventdetail.listeners.FavouritesApiCallback;
import app.home.ui.ResultHolder;
import app.tickets.TicketsResult;

/**
 * One class for several small roles, picked by kind; target is what the role acts on.
 * As a BooleanCallback it is handed to BackgroundTask after an "authorization" error: on a
 * refreshed token it sends the failed call again, otherwise it posts that call's failure result.
 * Kinds: 15 change password, 16/17 Discover add/remove favourite, 19/20 Favourite tab add/remove,
 * 21 reload Home's favourites, 22/23 Home add/remove, 27 tickets, 28 past tickets.
 * Kind 18 is the Favourite tab's SearchView listener (target: FavouriteFragment).
 */
public final class QueryTextListener implements BooleanCallback, SearchView.OnQueryTextListener {
    /**
     * Its runtime type must match kind, since each branch casts it without a check.
     */
    public final Object target;
    public final int kind;

    public QueryTextListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onResult(boolean success) {
        switch (kind) {
            case 15: {
                ApiCallback callback = (ApiCallback) target;
                ChangePasswordViewModel viewModel = (ChangePasswordViewModel) callback.target;
                // callback.selectedTag is passed back unchanged as changePassword's argument.
                if (success) viewModel.changePassword(callback.selectedTag);
                else viewModel.changePasswordResult.setValue(new ResetPasswordResult(R.string.change_pass_failed));
                break;
            }
            case 16:
            case 17: {
                FavouriteCallback callback = (FavouriteCallback) target;
                // Failure is checked first, so both kinds share one fallback; the ids kept on the
                // callback name the same events again.
                if (!success) callback.viewModel.favouriteResult.setValue(new FavouriteResult(R.string.no_data_found));
                else if (kind == 16) callback.viewModel.addFavourite(callback.ids);
                else callback.viewModel.removeFavourite(callback.ids);
                break;
            }
            case 19:
            case 20: {
                FavouriteResponseCallback callback = (FavouriteResponseCallback) target;
                // An empty FavouritesResult is posted on failure, for adds and removes alike.
                if (!success) callback.viewModel.updateResult.setValue(new FavouritesResult());
                else if (kind == 19) callback.viewModel.addFavourites2(callback.ids);
                else callback.viewModel.removeFavourites2(callback.ids);
                break;
            }
            case 21: {
                // The reload takes no arguments, so only the view model is taken from the
                // callback.
                HomeFavouriteViewModel viewModel = (HomeFavouriteViewModel) ((ViewModelResponseCallback) target).viewModel;
                if (success) viewModel.loadFavourites();
                else viewModel.result.setValue(new ResultHolder(""));
                break;
            }
            case 22:
            case 23: {
                app.home.ui.FavouriteCallback callback = (app.home.ui.FavouriteCallback) target;
                if (!success) callback.viewModel.result.setValue(new ResultHolder(""));
                else if (kind == 22) callback.viewModel.addFavourites3(callback.ids);
                else callback.viewModel.removeFavourites3(callback.ids);
                break;
            }
            case 27: {
                FavouritesApiCallback callback = (FavouritesApiCallback) target;
                TicketViewModel viewModel = (TicketViewModel) callback.viewModel;
                // The callback's request, cast to String, and its addMode are passed back to
                // loadTickets unchanged; failure posts a new empty list.
                if (success) viewModel.loadTickets((String) callback.request, callback.addMode);
                else viewModel.tickets.setValue(new TicketsResult(new ArrayList()));
                break;
            }
            case 28: {
                // Past tickets share the same tickets LiveData and the same empty-list fallback.
                TicketViewModel viewModel = (TicketViewModel) ((ViewModelResponseCallback) target).viewModel;
                if (success) viewModel.loadOldTickets();
                else viewModel.tickets.setValue(new TicketsResult(new ArrayList()));
                break;
            }
            default:
                break;
        }
    }

    /** Kind 18: a submitted query of 2+ characters is logged and filters the favourites. */
    @Override
    public final boolean onQueryTextSubmit(String query) {
        FavouriteFragment fragment = (FavouriteFragment) target;
        // Shorter queries do nothing, and returning true stops the SearchView's default submit
        // handling either way.
        if (query.length() >= 2) {
            // Only submitted queries are logged, and before filtering runs.
            FavouriteFragment.logSearch(fragment);
            fragment.searchView.clearFocus();
            fragment.filterEvents(query);
        }
        return true;
    }

    /** Kind 18: typing filters the favourites; clearing the text brings back the whole list. */
    @Override
    public final boolean onQueryTextChange(String newText) {
        FavouriteFragment fragment = (FavouriteFragment) target;
        // Unlike submit, any non-empty text filters, even a single character.
        if (newText.length() > 0) {
            fragment.filterEvents(newText);
        } else {
            // Clearing the text restores displayedEvents in the adapter, hides the results view,
            // shows the list and then reloads the favourites.
            fragment.adapter.events = fragment.displayedEvents;
            fragment.searchResultLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.VISIBLE);
            fragment.loadFavourites();
        }
        return true;
    }
}
