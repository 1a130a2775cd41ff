/*
 * Lists fixed pairs of a language label and a volunteer name in a RecyclerView, one pair per row.
 * Rows come from two parallel arrays read at the same index, and ButterKnife fills each holder's
 * views when the holder is created.
 */
package notes.pro.android.notepad.models.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import qnet.note.app.R;

public class VolunteerAdapter extends RecyclerView.Adapter<VolunteerAdapter.DrawerListHolder> {
    private String[] languageList = {"Polski : ", "Русский : ", "日本语 : ", "繁體中文 : ", "简体中文 : ", "Pilipino : ", " :عربى", "Tiếng Việt : ", "Português : ","Melayu : ", "Ελληνικά : " };
    /**
     * Must stay as long as languageList, because the row count comes from languageList and a
     * shorter array throws on bind.
     */
    private String[] volunteerList = {"Ewa Nowak", "Pavel Orlov", "Kenji Sato", "Lin Chen", "Mei Zhou","Maria Reyes", "Omar Haddad", "Tran Minh", "Joao Silva", "Aiman Rahman", "Nikos Pappas"};

    @Override
    public DrawerListHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DrawerListHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.l0, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(DrawerListHolder drawerListHolder, int i) {
        drawerListHolder.languageName.setText(languageList[i]);
        drawerListHolder.volunteerName.setText(volunteerList[i]);
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, which stay stable here because both arrays are fixed and never
        // reassigned in this class.
        return (long) i;
    }

    @Override
    public int getItemCount() {
        return languageList.length;
    }

    public static class DrawerListHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.z4)
        public TextView languageName;
        @BindView(R.id.apw)
        public TextView volunteerName;

        public DrawerListHolder(View view) {
            super(view);
            // Fills the @BindView fields through the generated binding class; the fields stay null
            // until this runs.
            ButterKnife.bind(this, view);
        }
    }
}
